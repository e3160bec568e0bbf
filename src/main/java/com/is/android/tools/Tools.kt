package com.`is`.android.tools

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.MenuItem
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.calberio.sdk.tools.KeyboardTools

object Tools {

    /** Tints the icon of a toolbar [item] with the theme's control colour. */
    @JvmStatic
    fun configureMenuItem(activity: Activity, item: MenuItem) {
        val icon = item.icon ?: return
        val wrapped = DrawableCompat.wrap(icon).mutate()
        DrawableCompat.setTint(wrapped, MaterialColors.getColor(activity, androidx.appcompat.R.attr.colorControlNormal, 0))
        item.icon = wrapped
    }

    @JvmStatic
    fun showSnack(view: View, text: String, duration: Int) = Snackbar.make(view, text, duration).show()

    @JvmStatic
    fun showSnack(view: View, text: Int, duration: Int) = Snackbar.make(view, text, duration).show()

    @JvmStatic
    fun showErrorSnack(view: View, text: String, duration: Int) = showSnack(view, text, duration)

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = KeyboardTools.hideKeyboard(activity)

    /** [dp] density-independent pixels in pixels on the screen of [context]. */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
