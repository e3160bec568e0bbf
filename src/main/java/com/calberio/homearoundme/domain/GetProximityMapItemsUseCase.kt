/*
 * Turns the places near a point into map markers: it asks the proximity repository for the types
 * named by the network's around-me layouts, builds an around-me item for each place and converts
 * that item to a MapItem.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext

/**
 * The markers of the places within [distance] meters of a point: places of the types that the network's around-me
 * layout shows (all types when it names none), nearest first.
 */
class GetProximityMapItemsUseCase(
    private val resources: Resources,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Unlike the list use case, this one passes the caller's context through to the repository.
     */
    suspend operator fun invoke(position: LatLng, distance: Int, context: ProximityContext): Result<List<MapItem>> {
        // Read once, so the requested types and the brands and layouts used to build each item
        // come from the same network object.
        val network = appNetworkManager.network
        val layoutProximities = network.layouts.proximities
        // Each layout type becomes its class's simple name, deduplicated; a type whose class has
        // no simple name is skipped.
        val types = layoutProximities.flatMap { it.types }.mapNotNull { it::class.simpleName }.distinct()
        // Entries other than ProximityPlace are dropped, and the markers keep the order in which
        // the repository returned them. Each marker goes through toProximityItem first, so it
        // carries the same data as a list row.
        return proximityRepository.getProximities(position, distance, types, context).map { component ->
            component.proximities.filterIsInstance<Proximity.ProximityPlace>().map { proximity ->
                proximity.place.toProximityItem(resources, network.brands, layoutProximities, proximity.distance).toMapItem()
            }
        }
    }
}
