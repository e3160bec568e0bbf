package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `bikeParks/{id}`. */
data class BikeParksResponse(
    @SerializedName("bikeParks") val bikeParks: List<BikeParkResponse> = emptyList(),
)
