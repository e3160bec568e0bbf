package com.`is`.android.data.userjourney.model

/** InstantUser's list of the signed-in user's journeys. */
data class UserJourneysResponse(val userjourneys: List<UserJourneyResponse> = emptyList())

/** One journey of the user: the names of its departure and arrival and its steps (their times, ISO local). */
data class UserJourneyResponse(
    val departure: String? = null,
    val arrival: String? = null,
    val steps: List<UserJourneyStepResponse> = emptyList()
)

data class UserJourneyStepResponse(val earliestDeparture: String? = null)
