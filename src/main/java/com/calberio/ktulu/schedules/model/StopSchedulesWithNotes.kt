/*
 * Holds the same grouping as SchedulesWithNotes, plus a place-package StopPoint, not
 * Schedules.StopPoint.
 */
package com.calberio.ktulu.schedules.model

import com.calberio.ktulu.schedules.model.place.StopPoint

data class StopSchedulesWithNotes<T : Schedules>(
    val stopPoint: StopPoint,
    val notes: Set<Note>,
    val schedules: List<T>
)
