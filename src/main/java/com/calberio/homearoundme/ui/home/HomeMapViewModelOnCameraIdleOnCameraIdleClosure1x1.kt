package com.calberio.homearoundme.ui.home

import com.calberio.maps.MapKit
import com.calberio.repository.proximity.data.model.ProximityContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Once the map has stayed still a moment, loads the places of its visible part and tells where it stopped. */
internal class HomeMapViewModelOnCameraIdleOnCameraIdleClosure1x1(
    private val viewModel: HomeMapViewModel,
    private val map: MapKit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(HomeMapViewModel.MAP_IDLE_DELAY)
        with(viewModel) {
            getDataFromBounds(scope, map.projection.visibleRegion.latLngBounds, ProximityContext.MAP)
            _mapPositionStableEvent.value = com.calberio.sdk.result.Event(map.cameraPosition.target)
        }
    }
}
