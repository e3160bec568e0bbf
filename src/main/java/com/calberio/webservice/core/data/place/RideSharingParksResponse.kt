package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `rideSharingParks/{id}`. */
data class RideSharingParksResponse(
    @SerializedName("rideSharingParks") val rideSharingParks: List<RideSharingParkResponse> = emptyList(),
)
