package com.`is`.android.helper

import android.content.Context
import android.speech.tts.TextToSpeech

/** Speaks texts with the device's text-to-speech engine; a text asked before the engine is ready is spoken once it is. */
class TTSHelper(context: Context) {
    private var ready = false
    private val pending = mutableListOf<String>()
    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        ready = status == TextToSpeech.SUCCESS
        if (ready) pending.forEach { say(it) }
        pending.clear()
    }

    fun speak(text: String) {
        if (ready) say(text) else pending += text
    }

    private fun say(text: String) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, text)
    }
}
