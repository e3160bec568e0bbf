package com.calberio.homearoundme.ui.home

import com.calberio.core.util.location.toLatLng
import com.calberio.maps.MapKit
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the map to the current exact location of the user, keeping the current zoom level.
 */
internal class HomeMapViewModelClosure1x1x1(
    private val viewModel: HomeMapViewModel,
    private val kit: MapKit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val location = locationClient.requestExactLocationInBounds()
            location?.toLatLng()?.let { latLng ->
                lastMapPosition = latLng
                lastMapPositionRequested = latLng
                moveMapTo(kit, latLng, currentZoomLevel)
            }
        }
    }
}
