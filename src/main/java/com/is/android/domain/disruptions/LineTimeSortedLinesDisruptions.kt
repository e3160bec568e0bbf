package com.`is`.android.domain.disruptions

import com.google.gson.annotations.SerializedName

/** The disruptions of a line, those in force now and those to come. */
data class LineTimeSortedLinesDisruptions(
    @SerializedName("lineId") val lineId: String? = null,
    @SerializedName("currentDisruptions") val currentDisruptions: List<LinesDisruption> = emptyList(),
    @SerializedName("futureDisruptions") val futureDisruptions: List<LinesDisruption> = emptyList()
)
