package com.calberio.maps

/**
 * Told when the map of a [MapView] or of a map fragment is ready to be used (the map SDK's OnMapReadyCallback).
 */
fun interface OnMapReadyCallback {
    fun onMapReady(map: MapKit)
}
