package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * A shape drawn on the map for a zone: a circle ([geometries] = latitude, longitude; [radius] in metres),
 * or a polygon/polyline ([geometries] = encoded paths).
 */
data class WsShapeResponse(
    @SerializedName("type") val type: String = "",
    @SerializedName("geometries") val geometries: List<String> = emptyList(),
    @SerializedName("fillColor") val fillColor: String? = null,
    @SerializedName("fillOpacity") val fillOpacity: String? = null,
    @SerializedName("strokeColor") val strokeColor: String? = null,
    @SerializedName("strokeOpacity") val strokeOpacity: String? = null,
    @SerializedName("strokeWeight") val strokeWeight: Int? = null,
    @SerializedName("radius") val radius: Double? = null,
)
