/*
 * Collects polyline points, styling, dash pattern and end caps through chained calls. A field left
 * null is skipped by conversion, so the map's default applies.
 */
package com.calberio.maps.model

class PolylineOptions {

    /**
     * Public and mutable. Both add methods append to it in order, keeping duplicates.
     */
    val points: MutableList<LatLng> = mutableListOf()
    var color: Int? = null
        private set
    var width: Float? = null
        private set
    var zIndex: Float? = null
        private set
    var isClickable: Boolean? = null
        private set
    var pattern: List<PatternItem>? = null
        private set
    var startCap: Cap? = null
        private set
    var endCap: Cap? = null
        private set

    fun add(vararg points: LatLng) = apply { this.points.addAll(points) }

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun color(color: Int) = apply { this.color = color }

    fun width(width: Float) = apply { this.width = width }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun clickable(isClickable: Boolean) = apply { this.isClickable = isClickable }

    /**
     * Unlike the other setters, this one accepts null, which clears a pattern set earlier.
     */
    fun pattern(pattern: List<PatternItem>?) = apply { this.pattern = pattern }

    fun startCap(startCap: Cap) = apply { this.startCap = startCap }

    fun endCap(endCap: Cap) = apply { this.endCap = endCap }
}
