package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/** The places (favourites, recent places) and lines (favourites, avoided) that the app keeps, sent to be checked. */
data class CheckDataRequest(
    @SerializedName("places") val places: List<CheckDataRequestItem.Place> = emptyList(),
    @SerializedName("lines") val lines: List<CheckDataRequestItem.Line> = emptyList(),
)

/** An item of a [CheckDataRequest]. */
sealed class CheckDataRequestItem {
    abstract val id: String

    /** A kept place: its id on the network ([type]|id) and where the app has it. */
    data class Place(
        @SerializedName("id") override val id: String,
        @SerializedName("type") val type: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
    ) : CheckDataRequestItem()

    data class Line(
        @SerializedName("id") override val id: String,
    ) : CheckDataRequestItem()
}
