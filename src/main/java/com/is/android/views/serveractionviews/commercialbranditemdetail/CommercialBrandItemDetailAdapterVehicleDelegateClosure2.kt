/*
 * Sets up the view holder of each information line by giving it the bind block that
 * CommercialBrandItemDetailAdapterVehicleDelegateClosure2x1 builds around that same holder.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding

/** A line of an item's information: its title and value are bound by [CommercialBrandItemDetailAdapterVehicleDelegateClosure2x1]. */
internal object CommercialBrandItemDetailAdapterVehicleDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<DetailInfoItem, CarVehicleDetailInfoItemBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<DetailInfoItem, CarVehicleDetailInfoItemBinding>) {
        // bind only stores the block. The delegate runs it each time the holder is given an item.
        holder.bind(CommercialBrandItemDetailAdapterVehicleDelegateClosure2x1(holder))
    }
}
