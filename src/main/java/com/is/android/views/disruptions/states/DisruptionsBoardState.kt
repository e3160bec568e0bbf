/*
 * The two kinds of rows that the disruptions board lists: a section title, or a line paired with
 * one of its disruptions.
 */
package com.`is`.android.views.disruptions.states

import com.calberio.instantbase.model.line.Line
import com.`is`.android.domain.disruptions.LinesDisruption

/** A row of the disruptions board. */
sealed class DisruptionsBoardState {
    data class Header(val title: String) : DisruptionsBoardState()
    data class LineDisruption(val line: Line, val disruption: LinesDisruption) : DisruptionsBoardState()
}
