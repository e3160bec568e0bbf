package com.calberio.model.search.data

import com.calberio.maps.model.LatLng

/** The address found at a point of the map. */
data class GeocodedAddress(
    val name: String,
    val postCode: String?,
    val city: String?,
    val latLng: LatLng
)
