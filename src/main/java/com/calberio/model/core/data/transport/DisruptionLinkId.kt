package com.calberio.model.core.data.transport

/** The id of a disruption a line links to. */
data class DisruptionLinkId(
    val id: String
)
