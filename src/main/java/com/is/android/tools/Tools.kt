package com.`is`.android.tools

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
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

    /** The position in [recyclerView]'s adapter of the item that holds [view], NO_POSITION when none does. */
    @JvmStatic
    fun getItemPositionForDescendantView(recyclerView: RecyclerView, view: View): Int =
        recyclerView.findContainingViewHolder(view)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION

    @JvmStatic
    fun toast(context: Context?, text: String) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun toastShort(context: Context?, text: String) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** A spinner over the screen, without a frame, while a task runs; not cancelable. */
    @JvmStatic
    fun createTransparentProgressDialog(context: Context?): ProgressDialog = ProgressDialog(context).apply {
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
