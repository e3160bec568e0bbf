package com.calberio.model.core.data.transport

/** What the users report of a line's crowding: its [congestion] rating. */
data class CrowdSourcingReport(
    val congestion: Int
)
