package com.calberio.webservice.core.data.disruptions

import com.calberio.webservice.core.data.LineResponse
import com.google.gson.annotations.SerializedName

/** A disruption seen from its main line, with the other lines it touches. */
data class LineDisruptionResponse(
    @SerializedName("mainLine") val mainLine: LineResponse? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("startValidity") val startValidity: String? = null,
)
