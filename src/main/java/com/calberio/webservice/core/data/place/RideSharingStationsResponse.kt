package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `rideSharingStations/{id}`. */
data class RideSharingStationsResponse(
    @SerializedName("rideSharingStations") val rideSharingStations: List<RideSharingStationResponse> = emptyList(),
)
