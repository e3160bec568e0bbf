/*
 * Helpers for animated alert dialogs. One creates a themed Lottie view that is already playing.
 * The other inflates a header layout, places a caller-built view in it, and gives it to the alert
 * builder as the custom view.
 */
package com.calberio.design.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.tools.AlertBuilder
import com.calberio.design.tools.alert

fun createLottieAnimation(
    context: Context,
    animation: Int,
    loop: Boolean = false,
): LottieAnimationView {
    // Playback starts at once; without loop the animation runs a single time.
    return ISLottieAnimationView(context).apply {
        setAnimation(animation)
        if (loop) {
            repeatCount = LottieDrawable.INFINITE
        }
        playAnimation()
    }
}

fun Context.paulAlert(
    paul: Paul.(Context) -> View,
    viewBinding: AlertDialogWithAnimHeaderBinding.() -> Unit = {},
    builder: AlertBuilder<*>.() -> Unit = {},
): AlertBuilder<DialogInterface> {
    val context = this
    return alert {
        // Inflated with a null parent and not attached, because the dialog takes the root as its
        // custom view.
        val alertDialogLayout = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(context), null, false)

        alertDialogLayout.apply {
            // Calls the caller's lambda with Paul as receiver and adds the returned view before
            // viewBinding runs, so that callback can already see it.
            animation.addView(Paul.paul(context))
            viewBinding(this)
        }

        setCustomView(alertDialogLayout.root)
        // Runs last, so it can override the custom view or anything set above.
        builder()
    }
}
