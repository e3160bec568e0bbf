package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Disruption
import java.util.Date

/** The disruptions of the lines at [date]. */
data class TimeSortedLinesDisruptions(
    val date: Date,
    val lines: List<TimeSortedLineDisruption>,
    val disruptions: List<Disruption>
)
