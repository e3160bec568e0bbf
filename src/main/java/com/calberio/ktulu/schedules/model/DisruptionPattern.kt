/*
 * Describes when a disruption applies: a date period, a per-weekday on/off map and daily time
 * slots, each slot bounded by start and end local times.
 */
package com.calberio.ktulu.schedules.model

import com.soywiz.klock.Date
import com.soywiz.klock.DayOfWeek

data class DisruptionPattern(
    val slots: List<DisruptionPattern.TimeSlots>,
    val period: DisruptionPattern.Period,
    val daysOn: Map<DayOfWeek, Boolean>
) {
    data class TimeSlots(
        val start: LocalTime,
        val end: LocalTime
    )
    data class Period(
        val start: Date,
        val end: Date
    )
}
