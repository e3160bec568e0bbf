package com.calberio.maps.model

/**
 * The part of the map that the camera shows.
 */
data class VisibleRegion(
    val latLngBounds: LatLngBounds
)
