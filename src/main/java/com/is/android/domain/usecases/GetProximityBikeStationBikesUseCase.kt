/*
 * Lists the docks of a bike-sharing station as available or unavailable items. The station is read
 * from the proximity cache, or else from the place repository's bike-sharing store, and a fetched
 * station is cached with a distance of 0 when it has none. Docks that cannot be mapped are logged
 * and left out, and a station that cannot be found gives an empty list.
 */
package com.`is`.android.domain.usecases

import com.dropbox.android.external.store4.get
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.`is`.android.R

class GetProximityBikeStationBikesUseCase(
    private val repository: ProximityRepository,
    private val placeRepository: PlaceRepository
) {

    @Suppress("kotlin:S6531")
    suspend operator fun invoke(itemId: String): List<BikeStationItem> {

        fun getFromCache() = (repository.getProximityPlaceItemFromCache(itemId)?.place as? Place.BikeSharingStation)

        // Errors from the store become null through runCatching, which makes the whole result an
        // empty list.
        suspend fun getFromApi() = runCatching {
            placeRepository.getBikeSharingStation().get(itemId)
        }.getOrNull()?.also {
            repository.writeProximityPlaceItemIntoCache(
                Proximity.ProximityPlace(
                    distance = it.distance ?: 0,
                    place = it
                )
            )
        }

        val station = getFromCache() ?: getFromApi()
        return station?.docks?.mapNotNull { dock ->
            try {
                // Only BIKE_AVAILABLE docks count as available, and they need both bikeName and
                // batteryValue; every other status is unavailable but still needs bikeName, since
                // !! throws on null.
                when (dock.status) {
                    Place.BikeSharingStation.Dock.Status.BIKE_AVAILABLE ->
                        BikeStationItem.Available(
                            id = dock.id,
                            stationId = station.id,
                            name = dock.name,
                            description = dock.bikeName!!,
                            batteryValue = dock.batteryValue!!,
                            action = null
                        )
                    else ->
                        BikeStationItem.Unavailable(
                            id = dock.id,
                            stationId = station.id,
                            name = dock.name,
                            description = dock.bikeName!!,
                            reasonRes = R.string.unavailable
                        )
                }
            } catch (e: Exception) {
                // The thrown exception is wrapped and logged together with the dock, and the null
                // that follows makes mapNotNull drop the dock.
                Timber.parser(Place.BikeSharingStation.Dock::class.simpleName ?: "Unknown", dock, Exception(e))
                null
            }
        } ?: listOf()
    }
}
