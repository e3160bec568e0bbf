/*
 * Adds a text banner over the bottom of an activity's content and shows or hides it, with an
 * optional fade. The Builder creates the banner hidden and attaches it; showOfflineBanner then
 * changes only its visibility.
 */
package com.`is`.android.components.view.offline

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.`is`.android.ISApp
import com.`is`.android.R

/** A banner over the activity's content that tells the user the device is offline. */
class OfflineViewContainer private constructor(private val banner: TextView) {

    fun showOfflineBanner(show: Boolean, animate: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        // Returns early when the banner is already in the wanted state, so repeated calls never
        // restart a fade.
        if (banner.visibility == visibility) return
        if (animate) {
            banner.alpha = if (show) 0f else 1f
            // The banner stays visible during the fade; when hiding, GONE is set only in the end
            // action, once alpha reaches 0.
            banner.visibility = View.VISIBLE
            banner.animate().alpha(if (show) 1f else 0f).withEndAction { banner.visibility = visibility }.start()
        } else {
            banner.visibility = visibility
        }
    }

    class Builder(private val activity: Activity) {
        fun build(): OfflineViewContainer {
            val banner = TextView(activity).apply {
                setText(R.string.offline_banner)
                gravity = Gravity.CENTER
                setBackgroundResource(R.color.offline_banner_background)
                setTextColor(activity.getColor(R.color.offline_banner_text))
                visibility = View.GONE
            }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            return OfflineViewContainer(banner)
        }
    }

    companion object {
        /**
         * Reads ISApp.appContext, a lateinit set in ISApp.onCreate, so calling this earlier
         * throws.
         */
        @JvmStatic
        fun isOfflineViewEnabled(): Boolean = ISApp.appContext.resources.getBoolean(R.bool.has_offline_view)
    }
}
