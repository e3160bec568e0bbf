/*
 * Collects polygon points and styling through chained calls. The styling fields stay null until
 * set, and conversion skips any null field.
 */
package com.calberio.maps.model

class PolygonOptions {

    /**
     * A public mutable list, so callers can also change the points directly. Conversion reads it
     * in order.
     */
    val points: MutableList<LatLng> = mutableListOf()
    var fillColor: Int? = null
        private set
    var strokeColor: Int? = null
        private set
    var strokeWidth: Float? = null
        private set
    var zIndex: Float? = null
        private set
    var isClickable: Boolean? = null
        private set

    /**
     * Appends in the given order and keeps duplicates. For example, add(a, b) then add(a) gives
     * [a, b, a].
     */
    fun add(vararg points: LatLng) = apply { this.points.addAll(points) }

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun fillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun strokeWidth(strokeWidth: Float) = apply { this.strokeWidth = strokeWidth }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun clickable(isClickable: Boolean) = apply { this.isClickable = isClickable }
}
