package com.calberio.model.core.data.zone

import com.calberio.maps.PolyUtil

/**
 * A shape drawn on the map for a zone. A circle has its centre as [geometries] (latitude then longitude) and a
 * [radius] in meters; a polyline or a polygon has one encoded polyline per part.
 *
 * @property fillOpacity the opacity of the fill, from "0" to "1"
 */
data class Shape(
    val type: Type,
    val geometries: List<String>,
    val fillColor: String?,
    val fillOpacity: String?,
    val strokeColor: String?,
    val strokeOpacity: String?,
    val strokeWeight: Int?,
    val radius: Double?
) {
    enum class Type {
        Circle,
        Polygon,
        Polyline
    }

    /**
     * The points of each part of a polyline or polygon (decoded from [geometries]), each turned into a [T] by
     * [transform] from its (latitude, longitude).
     */
    fun <T> decodeGeometries(transform: (Pair<Double, Double>) -> T): List<List<T>> =
        geometries.map { encoded -> PolyUtil.decodeToPair(encoded).map(transform) }
}
