package com.calberio.model.core.data.transport

import com.calberio.maps.model.LatLng

/** The vehicles running on a line in one direction. */
data class VehiclesDirection(
    val direction: DirectionType,
    val vehicleJourneys: List<VehicleJourney>
) {
    enum class DirectionType {
        OUTWARD,
        RETURN
    }

    /**
     * A vehicle on its journey.
     * @property latLng its last known position
     * @property bear its bearing, in degrees
     */
    data class VehicleJourney(
        val id: String,
        val latLng: LatLng?,
        val bear: Float?
    )
}
