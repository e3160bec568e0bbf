package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of `chargingStations/{id}`. */
data class ChargingStationsResponse(
    @SerializedName("chargingStations") val chargingStations: List<ChargingStationResponse> = emptyList(),
)
