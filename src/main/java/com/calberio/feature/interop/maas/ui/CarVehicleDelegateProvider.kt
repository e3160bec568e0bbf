/*
 * Builds an AdapterDelegate over lists of CarVehicleItem and takes the callback to run when an
 * item is clicked.
 */
package com.calberio.feature.interop.maas.ui

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem

interface CarVehicleDelegateProvider {
    fun provide(onItemClicked: (CarVehicleItem) -> Unit): AdapterDelegate<List<CarVehicleItem>>
}
