package com.calberio.webservice.core.data.zones

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The service zones of an operator; each zone's [Zone.geometries] is a GeoJSON FeatureCollection of polygons. */
data class ProviderZoneResponse(
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("zones") val zones: List<Zone> = emptyList(),
) {
    data class Zone(
        @SerializedName("zoneId") val zoneId: String? = null,
        @SerializedName("zoneInfo") val zoneInfo: ZoneInfo? = null,
        @SerializedName("geometries") val geometries: JsonElement? = null,
    ) {
        /** The colour the zone is drawn with and its kind (ALLOWED, FORBIDDEN, PARKING, SLOW_SPEED). */
        data class ZoneInfo(
            @SerializedName("color") val color: String? = null,
            @SerializedName("type") val type: String? = null,
        )
    }
}
