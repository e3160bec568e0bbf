/*
 * Gson-mapped cluster of line stop points with its coordinates, distance, actions and operator;
 * every scalar is nullable when the key is absent.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.actions.data.ActionResponse

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so missing lists stay
 * empty; an explicit JSON null can still set them to null.
 */
data class ClusteredLineStopPointResponse(
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("distance") val distance: Int? = null,
    @SerializedName("lineStopPoints") val lineStopPoints: List<LineStopPointResponse> = emptyList(),
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("operatorId") val operatorId: String? = null,
)
