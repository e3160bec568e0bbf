package com.`is`.android.domain

import com.calberio.webservice.core.data.VehicleJourneyResponse
import com.google.gson.annotations.SerializedName

/** The real-time vehicle journeys of lines (legacy). */
data class LinesResponse(
    @SerializedName("lines") val lines: List<LineVehicleJourneys> = emptyList()
)

/** A line and the vehicles running on it now. */
data class LineVehicleJourneys(
    @SerializedName("id") val id: String = "",
    @SerializedName("vehicleJourneys") val vehicleJourneys: List<VehicleJourneyResponse> = emptyList()
)
