package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.MapKit
import com.calberio.maps.model.Marker
import com.calberio.sdk.result.Event

/** A click on the marker of a place tells the place (the view model moves the [map] to it, not the map itself). */
internal class HomeMapViewModelSetOptionsClosure3(
    map: MapKit,
    private val viewModel: HomeMapViewModel,
) : MapKit.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        val item = marker.tag as? MapItem ?: return false
        viewModel._markerClicked.value = Event(item)
        return true
    }
}
