package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/** The answer of `stopAreas/{id}`: the stop areas that match the id, with their lines. */
data class StopAreasResponse(
    @SerializedName("stopAreas") val stopAreas: List<StopAreaResponse> = emptyList(),
)
