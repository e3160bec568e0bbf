/*
 * Binds one CheckableCircleList settings row: it ignores the bind payloads, builds a fresh diffing
 * delegation adapter over the row item's own entries, puts it on the row's inner circle recycler,
 * lays that list out as a horizontal flex row and hands it the optional view pool.
 */
package com.calberio.core.utilities.uicomponents.ui

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleListBinding

internal class SettingsAdapterCheckableCircleListDelegateClosure2x1(
    private val holder: AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleList, SettingsItemCheckableCircleListBinding>,
    private val recyclerViewPool: RecyclerView.RecycledViewPool?,
) : (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {

        // Each bind makes a new adapter, so the inner list is diffed against an empty list rather
        // than against the previous item's entries.
        val medicalAdapter = AsyncListDifferDelegationAdapter(
            AroundMeDiffCallback,
            checkableCircleDelegate(),
        )

        medicalAdapter.items = holder.item.items
        holder.binding.circleRecycler.adapter = medicalAdapter

        holder.binding.circleRecycler
            .apply {
                this.layoutManager = FlexboxLayoutManager(holder.binding.root.context)
                    .apply {
                        flexDirection = FlexDirection.ROW
                    }
            }

        holder.binding.circleRecycler
            .apply { this.setRecycledViewPool(recyclerViewPool) }
    }
}
