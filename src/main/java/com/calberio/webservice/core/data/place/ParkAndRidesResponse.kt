package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `parkAndRides/{id}`. */
data class ParkAndRidesResponse(
    @SerializedName("parkAndRides") val parkAndRides: List<ParkAndRideResponse> = emptyList(),
)
