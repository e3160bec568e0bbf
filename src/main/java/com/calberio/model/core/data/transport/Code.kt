package com.calberio.model.core.data.transport

/** An external code of a line or stop (e.g. type "GTFS" and its value). */
data class Code(
    val type: String,
    val value: String
)
