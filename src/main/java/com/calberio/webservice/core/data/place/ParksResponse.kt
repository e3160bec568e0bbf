package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `parks/{id}`. */
data class ParksResponse(
    @SerializedName("parks") val parks: List<ParkResponse> = emptyList(),
)
