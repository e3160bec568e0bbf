package com.`is`.android.nornetor.domain.feedback

/** Tells the cyclist the instruction to follow now. */
interface INavigationFeedbackManager {
    fun onInstruction(text: String)
}
