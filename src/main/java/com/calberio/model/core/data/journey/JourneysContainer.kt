package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Place
import java.util.Date

/**
 * The journeys found between [from] and [to], and the dates to ask for the next and previous ones.
 */
data class JourneysContainer(
    val id: String,
    val nextStartDate: Date?,
    val previousArrivalDate: Date?,
    val from: Place.StopPoint,
    val to: Place.StopPoint,
    val journeys: List<Journey>
)
