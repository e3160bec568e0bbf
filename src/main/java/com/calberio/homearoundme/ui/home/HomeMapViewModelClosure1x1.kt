package com.calberio.homearoundme.ui.home

import com.calberio.maps.MapKit
import com.calberio.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Once the map is ready: centres it on the last known position, loads the places around it, then moves it to the
 * exact position of the user when one can be had.
 */
internal class HomeMapViewModelClosure1x1(
    private val viewModel: HomeMapViewModel,
    private val lastPosition: LatLng,
    private val scope: CoroutineScope,
) : suspend (MapKit) -> Unit {

    override suspend fun invoke(kit: MapKit) {
        with(viewModel) {
            moveMapTo(kit, lastPosition, currentZoomLevel)
            initMapData(scope, mapDelegate, kit.projection.visibleRegion.latLngBounds)
            scope.launch(block = HomeMapViewModelClosure1x1x1(viewModel, kit))
        }
    }
}
