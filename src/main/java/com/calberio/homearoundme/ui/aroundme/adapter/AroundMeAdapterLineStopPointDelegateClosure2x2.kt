package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding

/** Shows the place of the row: its name, its description, how far it is and its lines. */
internal class AroundMeAdapterLineStopPointDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<ClusteredLineStopPoint, AroundMeBottomSheetItemLineStopPointBinding>,
    private val onClickListener: (ListItem) -> Unit,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
) : Function1<List<Any>, Unit> {
    override fun invoke(it: List<Any>) {
        holder.binding.lines.setRecycledViewPool(recycledViewPool)
        @Suppress("UNCHECKED_CAST")
        (holder.binding.lines.adapter as AsyncListDifferDelegationAdapter<Transport.Line>).items = holder.item.lines.map { it.line }
        bindRow(holder.binding.icon, holder.binding.title, holder.binding.description, holder.binding.distance, holder.item)
    }
}
