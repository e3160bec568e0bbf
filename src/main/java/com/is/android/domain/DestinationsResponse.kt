package com.`is`.android.domain

import com.calberio.webservice.core.data.StopPointResponse
import com.google.gson.annotations.SerializedName

/** The destinations of a line (legacy): the terminus stop point of each of its directions. */
data class DestinationsResponse(
    @SerializedName("destinations") val destinations: List<StopPointResponse> = emptyList()
)
