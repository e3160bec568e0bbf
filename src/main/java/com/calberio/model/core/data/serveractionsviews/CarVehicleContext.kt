package com.calberio.model.core.data.serveractionsviews

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.parcelize.Parcelize

/**
 * Where the list of car vehicles is opened from: the car sharing search form, a car sharing station
 * ([placeItemId]) of an operator, or a station found at a place ([poi]).
 */
sealed class CarVehicleContext : Parcelable {

    @Parcelize
    object Form : CarVehicleContext()

    @Parcelize
    data class Place(
        val placeItemId: String,
        val brandId: String
    ) : CarVehicleContext()

    @Parcelize
    data class PlacePoi(
        val placeItemId: String,
        val brandId: String,
        val poi: Poi
    ) : CarVehicleContext()
}
