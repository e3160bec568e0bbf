package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line

/** A line and its current disruptions. */
data class TimeSortedLineDisruption(
    val line: Line?,
    val currentDisruptions: List<Disruption>
)
