package com.`is`.android.data.schedules.model

import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/** The next departures of a line at a stop point, by direction (InstantCore v3). */
data class NextDeparturesResponse(
    @SerializedName("lineId") val lineId: String? = null,
    @SerializedName("stopPointId") val stopPointId: String? = null,
    @SerializedName("directions") val directions: List<ScheduleDirection> = emptyList()
)

/**
 * The directions that still have a departure after [after], each with its departures after [after] in time
 * order; the directions are ordered by their first departure.
 */
fun NextDeparturesResponse.toScheduleDirections(after: LocalDateTime): List<ScheduleDirection> =
    directions
        .map { direction ->
            direction.copy(schedules = direction.schedules
                .filter { LocalDateTime.parse(it.dateTime).isAfter(after) }
                .sortedBy { LocalDateTime.parse(it.dateTime) })
        }
        .filter { it.schedules.isNotEmpty() }
        .sortedBy { LocalDateTime.parse(it.schedules.first().dateTime) }
