/*
 * Lets the lines of a line stop point row report a click as a click on the row's own item.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding

/** A click on one of the lines of the row opens the row's place. */
internal class AroundMeAdapterLineStopPointDelegateAdapterClosure2x1(
    private val onClickListener: (ListItem) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<ClusteredLineStopPoint, AroundMeBottomSheetItemLineStopPointBinding>,
) : () -> Unit {
    /**
     * holder.item is read at click time, so a recycled holder reports the item it is bound to now,
     * not the one bound when this object was made.
     */
    override fun invoke() = onClickListener(holder.item)
}
