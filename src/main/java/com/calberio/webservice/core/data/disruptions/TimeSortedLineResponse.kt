package com.calberio.webservice.core.data.disruptions

import com.calberio.webservice.core.data.DisruptionResponse
import com.calberio.webservice.core.data.LineResponse
import com.google.gson.annotations.SerializedName

/** The disruptions of the network at [timestamp], line by line. */
data class TimeSortedLinesDisruptionsResponse(
    @SerializedName("timestamp") val timestamp: String? = null,
    @SerializedName("lines") val lines: List<TimeSortedLineResponse> = emptyList(),
    @SerializedName("disruptions") val disruptions: List<DisruptionResponse> = emptyList(),
)

/** A line with the disruptions that are current on it. */
data class TimeSortedLineResponse(
    @SerializedName("line") val line: LineResponse? = null,
    @SerializedName("currentDisruptions") val currentDisruptions: List<DisruptionResponse> = emptyList(),
)
