package com.calberio.model.core.data.journey

/** An error the journey planner gives instead of journeys (e.g. no solution found). */
data class JourneyError(
    val code: String,
    val type: String,
    val message: String
)
