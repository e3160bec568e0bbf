package com.calberio.location.geofence.model

/**
 * A circular area watched by a [com.calberio.location.geofence.GeofencingClient].
 */
data class Geofence(
    val requestId: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
)
