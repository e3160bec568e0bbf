package com.calberio.feature.interop.favorites

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.place.Place

/**
 * Favorite points of mobility (bike-sharing stations) stored on the device.
 */
interface FavoritesPointOfMobilityRepository {
    suspend fun addBikeSharingStation(station: Place.BikeSharingStation): Result<Unit>

    suspend fun deleteBikeSharingStation(id: String): Result<Unit>
}
