package com.calberio.design.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.calberio.design.R
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.tools.AlertBuilder

/**
 * Paul, the mascot shown in the header of the app's alerts: one animation per mood.
 */
object Paul {
    /** Paul happy: the action succeeded. */
    fun success(context: Context): View = createLottieAnimation(context, R.raw.anim_success)

    /** Paul sad: the action failed. */
    fun error(context: Context): View = createLottieAnimation(context, R.raw.anim_failure)

    /** Paul warning: something needs the user's attention. */
    fun alert(context: Context): View = createLottieAnimation(context, R.raw.anim_alert)
}

/**
 * An alert with Paul in its header: [style] picks his animation, [content] fills the title and the
 * body of the alert, [buttons] adds its buttons. Call `show()` on the result to display it.
 */
fun paulAlert(
    context: Context,
    style: Paul.(Context) -> View,
    content: AlertDialogWithAnimHeaderBinding.() -> Unit = {},
    buttons: AlertBuilder<*>.() -> Unit = {},
): AlertBuilder<DialogInterface> = context.paulAlert(style, content, buttons)
