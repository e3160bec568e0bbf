package com.calberio.repository.core.data.checkdata

import com.calberio.webservice.core.data.CheckDataItem
import com.google.gson.annotations.SerializedName

/** The server's check of the places and lines that the app keeps: each as it is now, or to delete. */
data class CheckDataResponse(
    @SerializedName("places")
    val places: List<CheckDataItem.Place> = emptyList(),
    @SerializedName("lines")
    val lines: List<CheckDataItem.Line> = emptyList()
) {
    val items: List<CheckDataItem>
        get() = places + lines
}
