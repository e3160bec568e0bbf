package com.calberio.maps.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A latitude/longitude aligned rectangle, given by its south-west and north-east corners.
 */
@Parcelize
data class LatLngBounds(
    val southwest: LatLng,
    val northeast: LatLng
) : Parcelable {

    /**
     * Builds the smallest bounds that hold every included point.
     */
    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng): Builder {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            val lng = point.longitude
            if (west.isNaN()) {
                west = lng
                east = lng
            } else if (!containsLongitude(lng)) {
                // grow towards the side that needs the smaller extension (the bounds may cross the anti-meridian)
                if (lngDistance(west, lng) < lngDistance(lng, east)) west = lng else east = lng
            }
            return this
        }

        fun build(): LatLngBounds {
            check(!west.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }

        private fun containsLongitude(lng: Double): Boolean =
            if (west <= east) lng in west..east else lng >= west || lng <= east

        private fun lngDistance(from: Double, to: Double): Double = (from - to + 360.0) % 360.0
    }
}
