package com.calberio.homearoundme.ui.home

import com.calberio.sdk.result.Event

/** Tells when the map starts or stops zooming out. */
internal class HomeMapViewModelOnCameraMoveOnCameraMoveClosure1x1(
    private val viewModel: HomeMapViewModel,
) : (Boolean) -> Unit {

    override fun invoke(isZoomingOut: Boolean) {
        viewModel.hasZoomedOut = isZoomingOut
        viewModel._isZoomingOutEvent.value = Event(isZoomingOut)
    }
}
