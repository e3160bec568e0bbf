package com.`is`.android.domain

import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.LineTimeSortedLinesDisruptions

/** The disruptions of the network's lines (the disruptions board). */
data class LinesDisruptionsResponse(
    @SerializedName("lines") val lines: List<LineTimeSortedLinesDisruptions>? = null
)

/** The disruptions of some lines. */
data class LineTimeSortedLinesDisruptionsResponse(
    @SerializedName("disruptions") val disruptions: List<LineTimeSortedLinesDisruptions>? = null
)
