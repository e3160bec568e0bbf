/*
 * Gson model of a lines answer: the lines plus the disruptions sent alongside them.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class LinesResponse(
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList(),
)
