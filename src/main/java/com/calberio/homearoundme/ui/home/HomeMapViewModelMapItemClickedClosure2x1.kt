/*
 * Captures a view model and a MapItem at construction; invoking it as a suspending MapKit callback
 * has the view model animate to that item's latLng.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.MapKit

/**
 * Animates the map to the provided [mapItem].
 */
internal class HomeMapViewModelMapItemClickedClosure2x1(
    private val viewModel: HomeMapViewModel,
    private val mapItem: MapItem,
) : suspend (MapKit) -> Unit {

    override suspend fun invoke(kit: MapKit) {
        viewModel.animateMapTo(mapItem.latLng)
    }
}
