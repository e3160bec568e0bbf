package com.`is`.android.sharedextensions

import com.calberio.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with [value], unless it was already resumed (the value is then dropped).
 */
fun <T> Continuation<T>.tryResume(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        Timber.d(e)
    }
}
