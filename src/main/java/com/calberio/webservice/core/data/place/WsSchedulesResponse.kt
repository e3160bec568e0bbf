package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/** The answer of the proximity `schedules` of a stop at a line: the departure times of each direction. */
data class WsSchedulesResponse(
    @SerializedName("schedules") val schedules: List<ScheduleResponse> = emptyList(),
) {
    data class ScheduleResponse(
        @SerializedName("direction") val direction: String? = null,
        @SerializedName("departures") val departures: List<String> = emptyList(),
    )
}
