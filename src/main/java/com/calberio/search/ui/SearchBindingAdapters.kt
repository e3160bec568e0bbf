/*
 * Fills a LinearLayout with up to four small transport-mode icons through a data binding adapter.
 * Commercial modes take priority over plain modes. Commercial icons load from URLs, while plain
 * modes use local circle drawables. When both lists are empty, the layout is hidden.
 */
package com.calberio.search.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.BucketHelper
import com.calberio.ktulu.schedules.model.CommercialMode
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.dp2px

object SearchBindingAdapters {
    @JvmStatic
    @BindingAdapter("search_modes", "search_commercial_modes")
    fun displayModes(layout: LinearLayout, modes: List<Modes>, commercialModes: List<CommercialMode>) {
        // Views are cleared first so that rebinding does not stack icons from an earlier call.
        layout.removeAllViews()

        val margins = layout.context.dp2px(2)
        // One 18dp square params object is shared by every icon, and each icon gets margins of 0
        // on the left and 2dp on the top, right and bottom.
        val params = LinearLayout.LayoutParams(layout.context.dp2px(18), layout.context.dp2px(18))
        when {
            commercialModes.isNotEmpty() -> {
                layout.visibility = View.VISIBLE

                commercialModes.take(4).forEach {
                    val imageView = ImageView(layout.context)
                    params.setMargins(0, margins, margins, margins)
                    imageView.layoutParams = params
                    // The icon URL is built from the commercial mode's icon name and loaded
                    // asynchronously by Coil.
                    val iconUrl = BucketHelper.getModeIconUrl(it.iconName())
                    Coil.imageLoader(imageView.context)
                        .enqueue(ImageRequest.Builder(imageView.context).data(iconUrl).target(imageView).build())
                    layout.addView(imageView)
                }
            }
            modes.isNotEmpty() -> {
                layout.visibility = View.VISIBLE

                modes.take(4).forEach {
                    val imageView = ImageView(layout.context)
                    params.setMargins(0, margins, margins, margins)
                    imageView.layoutParams = params
                    val drawable = getDrawableCircle(it, imageView.context)
                    // A mode without a circle drawable still adds an empty view, which keeps its
                    // slot in the row.
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                    layout.addView(imageView)
                }
            }
            else -> layout.visibility = View.GONE
        }
    }
}
