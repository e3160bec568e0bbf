package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/** The server's answer for an item of a [CheckDataRequest]. */
sealed class CheckDataItem {
    abstract val id: String
    abstract val toDelete: Boolean?

    /**
     * A kept place as it is now on the network: [previousId] is the id the app sent, [id] the one to keep
     * (they differ when the place was renamed or merged); [toDelete] when it no longer exists.
     */
    data class Place(
        @SerializedName("id") override val id: String = "",
        @SerializedName("previousId") val previousId: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("toDelete") override val toDelete: Boolean? = null,
    ) : CheckDataItem()

    /** A kept line: [toDelete] when it no longer exists on the network. */
    data class Line(
        @SerializedName("id") override val id: String = "",
        @SerializedName("toDelete") override val toDelete: Boolean? = null,
    ) : CheckDataItem()
}
