/*
 * Collects circle settings through chained calls. Only these calls can set a field, and a field
 * still null means unset, so conversion skips it.
 */
package com.calberio.maps.model

class CircleOptions {

    var center: LatLng? = null
        private set
    /** radius in meters */
    var radius: Double? = null
        private set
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
     * Each call returns this same object, so settings chain. A repeated call keeps only the last
     * value.
     */
    fun center(center: LatLng) = apply { this.center = center }

    /**
     * For example, radius(250.0) gives a 250-metre circle once converted.
     */
    fun radius(radius: Double) = apply { this.radius = radius }

    fun fillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun strokeColor(strokeColor: Int) = apply { this.strokeColor = strokeColor }

    fun strokeWidth(strokeWidth: Float) = apply { this.strokeWidth = strokeWidth }

    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }

    fun clickable(isClickable: Boolean) = apply { this.isClickable = isClickable }
}
