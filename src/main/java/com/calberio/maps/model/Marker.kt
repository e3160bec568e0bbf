package com.calberio.maps.model

/**
 * A marker drawn on a [com.calberio.maps.MapKit].
 */
interface Marker {
    val id: String
    var position: LatLng
    var zIndex: Float
    var tag: Any?

    fun setIcon(icon: BitmapDescriptor?)

    fun remove()
}
