/*
 * Stores and removes favourite bike-sharing stations through the DAO. Any exception becomes
 * Result.Error, and success becomes Result.Success(Unit), so callers never see a throw.
 */
package com.`is`.android.favorites.repository

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.FavoritesPointOfMobilityRepository
import com.calberio.model.core.data.place.Place
import com.`is`.android.favorites.repository.local.db.dao.FavoriteBikeSharingStationDao
import com.`is`.android.favorites.repository.local.db.entity.BikeSharingStationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The favourite bike-sharing stations on the device, the last added first. */
class DefaultFavoritesPointOfMobilityRepository(private val dao: FavoriteBikeSharingStationDao) : FavoritesPointOfMobilityRepository {

    /**
     * Unlike delete, add has no withContext here, so it runs on the caller's dispatcher.
     */
    override suspend fun addBikeSharingStation(station: Place.BikeSharingStation): Result<Unit> = runCatching {
        // The new row gets order 0 and is marked active. The station's operator id and description
        // are stored as brandId and market.
        dao.addAndPush(
            BikeSharingStationEntity(
                id = station.id,
                order = 0,
                latitude = station.location.latitude,
                longitude = station.location.longitude,
                name = station.name,
                brandId = station.operatorId,
                market = station.description,
                active = true
            )
        )
    }.fold({ Result.Success(Unit) }, { Result.Error(it) })

    // off the main thread: the dao's renumbering reads the stations with a blocking query
    override suspend fun deleteBikeSharingStation(id: String): Result<Unit> =
        runCatching { withContext(Dispatchers.IO) { dao.deleteAndReorder(id) } }.fold({ Result.Success(Unit) }, { Result.Error(it) })
}
