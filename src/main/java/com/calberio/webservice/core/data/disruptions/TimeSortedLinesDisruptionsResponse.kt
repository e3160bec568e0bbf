/*
 * Converts time-sorted line disruption responses into models. The result holds a date, per-line
 * entries with their current disruptions, and a shared disruption list. Each level hands nested
 * lines and disruptions to toLine and toDisruption.
 */
package com.calberio.webservice.core.data.disruptions

import com.calberio.model.core.data.disruptions.LineDisruption
import com.calberio.model.core.data.disruptions.TimeSortedLineDisruption
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions
import com.calberio.webservice.core.data.toDisruption
import com.calberio.webservice.core.data.toLine
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded

/**
 * The timestamp is parsed as ISO 8601, and !! throws NullPointerException if it is missing or the
 * parser returns null.
 */
internal fun TimeSortedLinesDisruptionsResponse.toModel(): TimeSortedLinesDisruptions =
    TimeSortedLinesDisruptions(
        date = this.timestamp?.toDateFromIso8601Expanded()!!,
        lines = this.lines.mapNotNullParser { it.toModel() },
        disruptions = this.disruptions.mapNotNullParser { it.toDisruption() },
    )

internal fun TimeSortedLineResponse.toModel(): TimeSortedLineDisruption =
    TimeSortedLineDisruption(
        line = this.line?.toLine(),
        currentDisruptions = this.currentDisruptions.mapNotNullParser { it.toDisruption() },
    )

/**
 * The main line becomes line and the lines list becomes otherLines; a missing updateDate or
 * startValidity throws NullPointerException.
 */
internal fun LineDisruptionResponse.toModel(): LineDisruption =
    LineDisruption(
        line = this.mainLine?.toLine(),
        otherLines = this.lines.mapNotNullParser { it.toLine() },
        updateDate = this.updateDate!!,
        startValidity = this.startValidity!!,
    )
