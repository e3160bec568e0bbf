package com.calberio.instantbase.model.alerting

/**
 * A subscription to the disruption alerts of a line, at the given [schedules].
 */
data class AlertingSubscription(
    val id: String? = null,
    val lineId: String,
    val enabled: Boolean = true,
    val schedules: List<AlertingSchedule> = emptyList()
)
