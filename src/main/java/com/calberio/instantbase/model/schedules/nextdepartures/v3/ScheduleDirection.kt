package com.calberio.instantbase.model.schedules.nextdepartures.v3

import com.google.gson.annotations.SerializedName

/**
 * The next departures of a line at a stop in one direction.
 *
 * @property direction OUTWARD or RETURN
 * @property display the name shown for the direction (its terminus)
 */
data class ScheduleDirection(
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("display") val display: String? = null,
    @SerializedName("schedules") val schedules: List<Schedule> = emptyList()
) {
    /** One departure: its local [dateTime] (ISO) and whether it comes from real time. */
    data class Schedule(
        @SerializedName("dateTime") val dateTime: String,
        @SerializedName("realTime") val realTime: Boolean = false
    )
}
