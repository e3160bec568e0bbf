/*
 * Turns the places near a point into the around-me list's rows, asking the proximity repository
 * only for the place types that the network's around-me layouts name.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext

/**
 * The rows of the around-me list: the places within [distance] meters of a point, of the types that the network's
 * around-me layout shows, nearest first.
 */
class GetProximityListItemsUseCase(
    private val resources: Resources,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Returns the repository's result with its payload turned into rows.
     */
    suspend operator fun invoke(position: LatLng, distance: Int): Result<List<ProximityItem>> {
        // Read once, so the types requested and the brands and layouts used to build each row come
        // from the same network object.
        val network = appNetworkManager.network
        val layoutProximities = network.layouts.proximities
        // Each layout type becomes its class's simple name, and duplicates are dropped; for
        // example, layouts with types [A, B] and [B, C] give ["A", "B", "C"]. A type whose class
        // has no simple name is skipped.
        val types = layoutProximities.flatMap { it.types }.mapNotNull { it::class.simpleName }.distinct()
        // Only ProximityPlace entries become rows and other proximity kinds are dropped. The rows
        // are ordered by ascending distance.
        return proximityRepository.getProximities(position, distance, types, ProximityContext.LIST).map { component ->
            component.proximities.filterIsInstance<Proximity.ProximityPlace>()
                .map { it.place.toProximityItem(resources, network.brands, layoutProximities, it.distance) }
                .sortedBy { it.distance }
        }
    }
}
