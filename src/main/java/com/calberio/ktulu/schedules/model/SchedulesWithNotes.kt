/*
 * Pairs schedules with notes, where the Set drops notes equal in all fields.
 */
package com.calberio.ktulu.schedules.model

data class SchedulesWithNotes<T : Schedules>(
    val notes: Set<Note>,
    val schedules: List<T>
)
