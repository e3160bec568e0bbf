package com.`is`.android.data.line.model

import com.calberio.maps.model.LatLng

/** A vehicle of a line now, in one direction. */
sealed class LineVehicle {
    abstract val id: String
    abstract val latLng: LatLng
    abstract val bear: Float?

    data class Outward(override val id: String, override val latLng: LatLng, override val bear: Float?) : LineVehicle()
    data class Return(override val id: String, override val latLng: LatLng, override val bear: Float?) : LineVehicle()
}
