package com.calberio.model.core.data.disruptions

import com.calberio.model.core.data.transport.Line

/**
 * A disruption of a main [line] that also hits [otherLines]; the dates are the server's texts.
 */
data class LineDisruption(
    val line: Line?,
    val otherLines: List<Line>,
    val updateDate: String,
    val startValidity: String
)
