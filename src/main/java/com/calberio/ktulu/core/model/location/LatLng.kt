package com.calberio.ktulu.core.model.location

/** A geographical point, in degrees. */
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
