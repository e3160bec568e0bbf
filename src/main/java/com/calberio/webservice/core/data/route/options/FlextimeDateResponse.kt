package com.calberio.webservice.core.data.route.options

import com.google.gson.annotations.SerializedName

/** A day of the flextime offer and its time ranges ("HH:mm:ss"). */
data class FlextimeDateResponse(
    @SerializedName("day") val day: String? = null,
    @SerializedName("times") val times: List<Times> = emptyList(),
) {
    data class Times(
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("endDate") val endDate: String? = null,
    )
}
