package com.calberio.search.ui

import com.calberio.maps.MapKit
import com.calberio.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

/** Once the camera stops, the address at its centre is looked up. */
internal class SearchMapViewModelOnCameraIdleClosure1x1(
    private val viewModel: SearchMapViewModel,
    private val target: LatLng,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.runGeocoder(target)
    }
}

/** The map goes to the user's position. */
internal class SearchMapViewModelAnimateToUserPositionClosure1x1(
    private val viewModel: SearchMapViewModel,
    private val position: LatLng,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.animateMapTo(position)
    }
}

/** The map opens on the user's position in the network, else on the network. */
internal class SearchMapViewModelClosure1x1(
    private val viewModel: SearchMapViewModel,
    private val position: LatLng,
) : suspend (MapKit) -> Unit {
    override suspend fun invoke(map: MapKit) {
        viewModel.moveMapTo(map, position)
    }
}
