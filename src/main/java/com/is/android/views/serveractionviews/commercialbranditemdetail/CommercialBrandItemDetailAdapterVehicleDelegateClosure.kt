/*
 * Creates the binding of one information line from the inflater and parent. It is inflated without
 * attaching to the parent because RecyclerView adds the row itself.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding

/** The view binding of a line of an item's information. */
internal object CommercialBrandItemDetailAdapterVehicleDelegateClosure : (LayoutInflater, ViewGroup) -> CarVehicleDetailInfoItemBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): CarVehicleDetailInfoItemBinding =
        CarVehicleDetailInfoItemBinding.inflate(layoutInflater, parent, false)
}
