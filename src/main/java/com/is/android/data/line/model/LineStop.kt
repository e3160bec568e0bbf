/*
 * Models one direction of a line as a sealed choice of outward or return, with both variants
 * carrying the same fields. LineStops picks each direction out of a list by its variant.
 */
package com.`is`.android.data.line.model

import com.calberio.maps.model.LatLng

/** One direction of a line with its stops in order. */
sealed class LineStop {
    abstract val display: String
    abstract val shapes: List<String>
    abstract val stopPoints: List<Stop>

    data class Outward(override val display: String, override val shapes: List<String>, override val stopPoints: List<Stop>) : LineStop()
    data class Return(override val display: String, override val shapes: List<String>, override val stopPoints: List<Stop>) : LineStop()

    data class Stop(val id: String, val name: String, val latLng: LatLng)
}

/** The directions of a line. */
class LineStops(val directions: List<LineStop>) {
    /**
     * Each lookup takes the first entry of its variant and ignores any later ones. It returns null
     * when the list holds none.
     */
    fun getOutwardDirection(): LineStop? = directions.firstOrNull { it is LineStop.Outward }
    fun getReturnDirection(): LineStop? = directions.firstOrNull { it is LineStop.Return }
}
