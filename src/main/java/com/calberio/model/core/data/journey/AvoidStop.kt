package com.calberio.model.core.data.journey

/** A stop area the user chose to avoid in journeys. */
data class AvoidStop(
    val id: String,
    val name: String
)

fun AvoidStop.toJourneyRequestEvictStop(): JourneyRequest.EvictStop =
    JourneyRequest.EvictStop(id = id)
