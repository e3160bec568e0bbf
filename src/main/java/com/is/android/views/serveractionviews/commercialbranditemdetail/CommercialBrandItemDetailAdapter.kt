/*
 * Builds the adapter for detail info rows. One view-binding delegate inflates
 * CarVehicleDetailInfoItemBinding through VehicleDelegateInflater and binds rows with
 * CommercialBrandItemDetailAdapterVehicleDelegateClosure2, while CarDetailInfoDiffCallback decides
 * how list updates are diffed.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding

fun infoVehicleAdapter(): AsyncListDifferDelegationAdapter<DetailInfoItem> =
    AsyncListDifferDelegationAdapter(CarDetailInfoDiffCallback,
            vehicleDelegate()
        )

private fun vehicleDelegate(): AdapterDelegate<List<DetailInfoItem>> =
    adapterDelegateViewBinding<DetailInfoItem, DetailInfoItem, CarVehicleDetailInfoItemBinding>(
        viewBinding = CommercialBrandItemDetailAdapterVehicleDelegateClosure,
        on = { one, _, _ ->
            one is DetailInfoItem
        },
        layoutInflater = VehicleDelegateInflater,
        block = CommercialBrandItemDetailAdapterVehicleDelegateClosure2
    )
