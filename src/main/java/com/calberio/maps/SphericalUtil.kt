package com.calberio.maps

import com.calberio.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Geometry on the sphere of the Earth (the map utilities' SphericalUtil).
 */
object SphericalUtil {

    /** The mean radius of the Earth, in meters, as the map utilities use it. */
    private const val EARTH_RADIUS = 6371009.0

    /**
     * The distance in meters between [from] and [to], along the great circle (haversine formula).
     */
    @JvmStatic
    fun computeDistanceBetween(from: LatLng, to: LatLng): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }
}
