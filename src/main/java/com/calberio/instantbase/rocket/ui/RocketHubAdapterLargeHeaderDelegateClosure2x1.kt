/*
 * Fills a large header row's title and description from the holder's current item each time it is
 * invoked; the payload list is ignored, so every call rebinds everything.
 */
package com.calberio.instantbase.rocket.ui

import android.view.View

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.LargeHeaderItem
import com.calberio.instantbase.rocket.databinding.RocketLargeHeaderItemBinding

internal class RocketHubAdapterLargeHeaderDelegateClosure2x1(
    private val viewHolder: AdapterDelegateViewBindingViewHolder<LargeHeaderItem, RocketLargeHeaderItemBinding>,
    private val headerTextAllCaps: Boolean
) : (List<*>) -> Unit {
    override fun invoke(payloads: List<*>) = with(viewHolder.binding) {
        title.text = viewHolder.item.title
        description.text = viewHolder.item.description
        // A null description uses GONE, so the hidden view takes up no layout space, and the
        // visibility is reset on every bind because the row's views can be reused.
        description.visibility = if (viewHolder.item.description != null) View.VISIBLE else View.GONE
        title.isAllCaps = headerTextAllCaps
    }
}
