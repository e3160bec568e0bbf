/*
 * Binds a ride sharing station row: its nested lines list gets the view pool and the adapter
 * passed in, then bindRow fills the icon, title, description and distance.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding

/** Shows the place of the row: its name, its description and how far it is. */
internal class AroundMeAdapterRideSharingStationDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<RideSharingStation, AroundMeBottomSheetItemRideSharingStationBinding>,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val adapter: RecyclerView.Adapter<*>,
) : Function1<List<Any>, Unit> {
    /**
     * Runs on every bind with the payloads ignored, so a partial update redoes all three steps.
     */
    override fun invoke(it: List<Any>) {
        // Set before the adapter so the holders of the lines are taken from, and given back to,
        // the pool passed in.
        holder.binding.lines.setRecycledViewPool(recycledViewPool)
        holder.binding.lines.adapter = adapter
        bindRow(holder.binding.icon, holder.binding.title, holder.binding.description, holder.binding.distance, holder.item)
    }
}
