/*
 * Binds a line stop point row on each bind call: the nested lines list joins the view pool passed
 * in, then bindRow fills the row's icon, title, description and distance from the holder's item.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding

/** Shows the place of the row: its name, its description and how far it is. */
internal class AroundMeAdapterLineStopPointDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<ClusteredLineStopPoint, AroundMeBottomSheetItemLineStopPointBinding>,
    private val onClickListener: (ListItem) -> Unit,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
) : Function1<List<Any>, Unit> {
    /**
     * The payloads are ignored, so a partial update still rebinds the whole row.
     */
    override fun invoke(it: List<Any>) {
        // Sharing the pool lets line views dropped by one row be reused by the lines of another.
        holder.binding.lines.setRecycledViewPool(recycledViewPool)
        bindRow(holder.binding.icon, holder.binding.title, holder.binding.description, holder.binding.distance, holder.item)
    }
}
