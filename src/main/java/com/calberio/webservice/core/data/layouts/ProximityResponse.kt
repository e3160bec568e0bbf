package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** An around-me category of the layouts, with the place types it shows and the modes they are filtered on. */
data class ProximityResponse(
    @SerializedName("category") val category: String? = null,
    @SerializedName("types") val types: List<String> = emptyList(),
    @SerializedName("modes") val modes: List<String> = emptyList(),
)
