/*
 * Passes each instruction text to a text-to-speech helper that is created once per manager.
 */
package com.`is`.android.nornetor.domain.feedback.tts

import android.content.Context
import com.`is`.android.helper.TTSHelper
import com.`is`.android.nornetor.domain.feedback.INavigationFeedbackManager

/** Speaks each instruction. */
class VoiceFeedbackManager(context: Context) : INavigationFeedbackManager {
    private val tts = TTSHelper(context)

    override fun onInstruction(text: String) = tts.speak(text)
}
