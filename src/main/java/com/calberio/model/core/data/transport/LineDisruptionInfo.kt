package com.calberio.model.core.data.transport

/** Lines and the disruptions they link to. */
data class LineDisruptionInfo(
    val lines: List<Line>,
    val disruptions: List<Disruption>
)
