/*
 * Animates the map to the captured user position at the view model's current zoom, then records
 * that position as the last map position and flags the map as centred on the user.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

/** Animates the map to the user's [position], keeping the zoom level. */
internal class HomeMapViewModelAnimateToUserPositionClosure1x1(
    private val viewModel: HomeMapViewModel,
    private val position: LatLng,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            animateMapTo(position, currentZoomLevel)
            lastMapPosition = position
            mapCenteredOnUserPosition = true
        }
    }
}
