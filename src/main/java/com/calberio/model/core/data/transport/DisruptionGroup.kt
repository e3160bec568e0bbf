package com.calberio.model.core.data.transport

/** Future disruptions gathered under a [label] (e.g. a period). */
data class DisruptionGroup(
    val label: String,
    val disruptionLinks: List<DisruptionLinkId>
)
