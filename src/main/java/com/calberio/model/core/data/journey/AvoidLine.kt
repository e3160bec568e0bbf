package com.calberio.model.core.data.journey

/** A line the user chose to avoid in journeys. */
data class AvoidLine(
    val id: String,
    val name: String,
    val mode: String
)

fun AvoidLine.toJourneyRequestEvictLine(): JourneyRequest.EvictLine =
    JourneyRequest.EvictLine(id = id, name = name, mode = mode)
