/*
 * Binds one horizontal row of the hub. The row's RecyclerView gets a sideways layout manager and
 * the given adapter, then receives the row's items.
 */
package com.calberio.instantbase.rocket.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.instantbase.rocket.databinding.RocketHorizontalRecyclerItemBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/** The row's cards, in the row's own adapter, scrolling sideways. */
internal class RocketHubAdapterHorizontalScrollDelegateClosure2x1(
    private val holder: AdapterDelegateViewBindingViewHolder<HorizontalRecyclerItem, RocketHorizontalRecyclerItemBinding>,
    private val adapter: AsyncListDifferDelegationAdapter<RocketHubItem>,
) : (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        val recycler = holder.binding.recycler
        // Set up only when the holder isn't already showing this adapter, so a rebind keeps the
        // layout manager and its scroll position.
        if (recycler.adapter !== adapter) {
            recycler.layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = adapter
        }
        // The async differ compares the new list with the old one and updates only what changed;
        // payloads are not used.
        adapter.items = holder.item.items
    }
}
