package com.`is`.android.nornetor.domain.feedback

/** Gives each instruction through all the [managers] (voice, notification). */
class NavigationFeedbackManager(private val managers: List<INavigationFeedbackManager>) : INavigationFeedbackManager {
    override fun onInstruction(text: String) = managers.forEach { it.onInstruction(text) }
}
