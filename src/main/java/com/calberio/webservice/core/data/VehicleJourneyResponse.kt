/*
 * Gson model of a vehicle's real-time position, plus its conversion into
 * VehiclesDirection.VehicleJourney.
 */
package com.calberio.webservice.core.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.VehiclesDirection
import com.google.gson.annotations.SerializedName

/** A vehicle running on a line, as the real-time feed places it. */
data class VehicleJourneyResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("bear") val bear: Float? = null,
)

/**
 * id is required, and !! throws NullPointerException when it is missing. A position is built only
 * when both lat and lon are present: lat 48.1 with lon null gives a null latLng. bear passes
 * through unchanged.
 */
internal fun VehicleJourneyResponse.toVehicleJourney() = VehiclesDirection.VehicleJourney(
    id = id!!,
    latLng = if (lat != null && lon != null) LatLng(lat, lon) else null,
    bear = bear,
)
