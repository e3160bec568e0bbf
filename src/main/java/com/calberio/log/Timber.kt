package com.calberio.log

import android.util.Log

/**
 * The app's logger: messages go to Logcat under the tag "Calberio", formatted like String.format when args are given.
 */
object Timber {
    private const val TAG = "Calberio"

    private fun format(message: String?, args: Array<out Any?>): String =
        if (message == null) "" else if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic fun d(message: String?, vararg args: Any?) { Log.d(TAG, format(message, args)) }
    @JvmStatic fun d(t: Throwable?) { Log.d(TAG, t?.message, t) }
    @JvmStatic fun i(message: String?, vararg args: Any?) { Log.i(TAG, format(message, args)) }
    @JvmStatic fun i(t: Throwable?) { Log.i(TAG, t?.message, t) }
    @JvmStatic fun w(message: String?, vararg args: Any?) { Log.w(TAG, format(message, args)) }
    @JvmStatic fun w(t: Throwable?) { Log.w(TAG, t) }
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) { Log.w(TAG, format(message, args), t) }
    @JvmStatic fun e(t: Throwable?) { Log.e(TAG, t?.message, t) }
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) { Log.e(TAG, format(message, args), t) }
    @JvmStatic fun e(message: String?, vararg args: Any?) { Log.e(TAG, format(message, args)) }
    @JvmStatic fun wtf(t: Throwable?) { Log.wtf(TAG, t) }
    @JvmStatic fun wtf(message: String?) { Log.wtf(TAG, message) }

    /** A response item that could not be parsed into the app's model: logged and skipped. */
    @JvmStatic fun parser(parserName: String, item: Any?, throwable: Throwable) {
        Log.w(TAG, "$parserName could not parse $item", throwable)
    }

    /** A response that could not be parsed, with a [message] that says what failed. */
    @JvmStatic fun parser(tag: String, message: String, throwable: Throwable) {
        Log.w(TAG, "$tag: $message", throwable)
    }
}
