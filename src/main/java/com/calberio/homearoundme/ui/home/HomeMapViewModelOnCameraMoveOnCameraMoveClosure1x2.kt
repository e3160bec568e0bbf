package com.calberio.homearoundme.ui.home

import com.calberio.sdk.result.Event

/** Tells when the map gets close enough, or too far, to ask the server for the places it shows. */
internal class HomeMapViewModelOnCameraMoveOnCameraMoveClosure1x2(
    private val viewModel: HomeMapViewModel,
) : (Boolean) -> Unit {

    override fun invoke(isZoomedInEnough: Boolean) {
        viewModel.hasZoomedInEnoughToRequest = isZoomedInEnough
        viewModel._isZoomedInEnoughToRequestEvent.value = Event(isZoomedInEnough)
    }
}
