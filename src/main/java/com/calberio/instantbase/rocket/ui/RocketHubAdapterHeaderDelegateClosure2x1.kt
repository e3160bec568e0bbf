/*
 * Fills a header item's binding each time it is invoked, ignoring the payload list. The
 * constructor flag picks the style: all caps gets a 56dp minimum height and the all-caps size,
 * otherwise no minimum height and the no-caps size.
 */
package com.calberio.instantbase.rocket.ui

import android.util.TypedValue
import android.view.View

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.instantbase.rocket.R
import com.calberio.instantbase.rocket.databinding.RocketHeaderItemBinding
import com.`is`.android.sharedextensions.dp2px

internal class RocketHubAdapterHeaderDelegateClosure2x1(
    private val viewHolder: AdapterDelegateViewBindingViewHolder<HeaderItem, RocketHeaderItemBinding>,
    private val headerTextAllCaps: Boolean
) : (List<*>) -> Unit {
    override fun invoke(payloads: List<*>) = with(viewHolder.binding) {
        rootView.minHeight = if (headerTextAllCaps) rootView.context.dp2px(56) else 0
        title.text = viewHolder.item.title
        title.isAllCaps = headerTextAllCaps
        // The dimension is read as whole pixels, so the unit is PX to keep it from being scaled
        // again.
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            rootView.context.resources.getDimensionPixelSize(
                if (headerTextAllCaps) {
                    R.dimen.header_size_all_caps
                } else {
                    R.dimen.header_size_no_caps
                }
            ).toFloat()
        )
        description.text = viewHolder.item.description
        // Only a null description hides the view with GONE, so it takes no space; an empty string
        // stays visible.
        description.visibility = if (viewHolder.item.description != null) View.VISIBLE else View.GONE
    }
}
