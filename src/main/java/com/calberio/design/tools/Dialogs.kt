package com.calberio.design.tools

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * A dialog with an optional [title], set up by [message] (message, buttons, custom view...).
 * Call `show()` on the result to display it.
 */
fun Context.alert(
    title: CharSequence? = null,
    message: AlertBuilder<out DialogInterface>.() -> Unit
): AlertBuilder<AlertDialog> = AndroidAlertBuilder(this).apply {
    if (title != null) setTitle(title)
    message()
}

/** See [Context.alert]. */
fun Fragment.alert(
    title: CharSequence? = null,
    message: AlertBuilder<out DialogInterface>.() -> Unit
): AlertBuilder<AlertDialog> = requireContext().alert(title, message)
