package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** A tab of the journey results and the modes whose journeys it lists. */
data class LayoutTabModesResponse(
    @SerializedName("tabName") val tabName: String? = null,
    @SerializedName("modes") val modes: List<String> = emptyList(),
)
