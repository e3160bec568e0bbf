package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/** One direction of a line: its display name, its shapes and its stop points in order. */
data class DirectionResponse(
    @SerializedName("display") val display: String? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("shapes") val shapes: List<String> = emptyList(),
    @SerializedName("stopPoints") val stopPoints: List<StopPointResponse> = emptyList(),
    @SerializedName("crowdsourcingReport") val crowdsourcingReport: CrowdsourcingReportResponse? = null,
) {
    data class CrowdsourcingReportResponse(
        @SerializedName("congestionRating") val congestionRating: Int = 0,
    )
}
