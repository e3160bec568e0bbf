/*
 * Captures a view model and a ProximityItem at construction; running it as a suspending MapKit
 * callback makes the view model animate the map to the item's latLng.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.MapKit

/**
 * Animates the map to the provided [proximityItem].
 */
internal class HomeMapViewModelProximityListItemClickedClosure1x1(
    private val viewModel: HomeMapViewModel,
    private val proximityItem: ProximityItem,
) : suspend (MapKit) -> Unit {

    override suspend fun invoke(kit: MapKit) {
        viewModel.animateMapTo(proximityItem.latLng)
    }
}
