package com.calberio.repository.proximity.data

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.onSuccess
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityComponent
import com.calberio.repository.proximity.data.model.ProximityContext
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The places near a point, from the proximity endpoint. The places found are kept by id, so that a detail screen
 * opened from the map or the list shows the place at once and can refresh it.
 */
class ProximityRepository : KoinComponent {

    private val remoteDataSource: ProximityRemoteDataSource by inject()

    private val places = ConcurrentHashMap<String, Proximity.ProximityPlace>()

    suspend fun getProximities(
        position: LatLng,
        distance: Int,
        types: List<String>,
        context: ProximityContext
    ): Result<ProximityComponent> =
        remoteDataSource.getProximities(position, distance, types, context).onSuccess { component ->
            component.proximities.filterIsInstance<Proximity.ProximityPlace>().forEach(::writeProximityPlaceItemIntoCache)
        }

    fun getProximityPlaceItemFromCache(id: String): Proximity.ProximityPlace? = places[id]

    fun writeProximityPlaceItemIntoCache(item: Proximity.ProximityPlace) {
        places[item.place.id] = item
    }

    /** Replaces the cached place of the same id with [place], keeping its distance. */
    fun updateProximityPlaceItem(place: Place) {
        writeProximityPlaceItemIntoCache(Proximity.ProximityPlace(places[place.id]?.distance ?: place.distance ?: 0, place))
    }
}
