package com.calberio.homearoundme.ui.aroundme.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding

/** Shows the place of the row: its name, its description and how far it is. */
internal class AroundMeAdapterChargingStationDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<ChargingStation, AroundMeBottomSheetItemChargingStationBinding>,
) : Function1<List<Any>, Unit> {
    override fun invoke(it: List<Any>) {
        bindRow(holder.binding.icon, holder.binding.title, holder.binding.description, holder.binding.distance, holder.item)
    }
}
