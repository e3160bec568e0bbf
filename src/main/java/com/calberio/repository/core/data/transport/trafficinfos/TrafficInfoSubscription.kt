package com.calberio.repository.core.data.transport.trafficinfos

/** A place that the signed-in user follows for road traffic alerts, and whether its alerts are on. */
data class TrafficInfoSubscription(
    val id: String,
    val name: String,
    val address: String?,
    val enabled: Boolean
)
