package com.calberio.repository.core.data.line

import com.calberio.webservice.core.data.VehicleJourneyResponse
import com.google.gson.annotations.SerializedName

/** The vehicles running now on a line, in each of its directions. */
data class LineVehicleJourneysResponse(
    @SerializedName("outward")
    val outward: List<VehicleJourneyResponse> = emptyList(),
    @SerializedName("return")
    val back: List<VehicleJourneyResponse> = emptyList()
)
