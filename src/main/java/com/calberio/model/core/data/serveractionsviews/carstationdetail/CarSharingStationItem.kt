package com.calberio.model.core.data.serveractionsviews.carstationdetail

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * The head of the car sharing station detail: the station, its operator and its vehicles.
 */
data class CarSharingStationItem(
    val id: String,
    val name: String,
    val brandId: String?,
    val address: String?,
    val latLng: LatLng,
    val vehicles: List<CarVehicleItem>,
    val actions: List<Action> = emptyList()
)
