package com.calberio.repository.core.layouts.data

import com.calberio.webservice.core.data.route.options.FlextimeDateResponse
import com.google.gson.annotations.SerializedName

/** The itinerary layout of a network: the days and hours of its flextime offer. */
data class ItineraryLayoutResponse(
    @SerializedName("flextimeDate")
    val flextimeDate: List<FlextimeDateResponse> = emptyList()
)
