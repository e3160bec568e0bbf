package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.PolyUtil
import com.calberio.model.core.data.zone.AroundMeZone
import com.google.gson.annotations.SerializedName

/**
 * A zone served by on-demand transport (TOD): its polygons are encoded polylines ([geometries]), and
 * [durationBeforeBooking] (seconds) tells how long before the trip it must be booked.
 */
data class TodZoneResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("durationBeforeBooking") val durationBeforeBooking: Int? = null,
    @SerializedName("zoneColor") val zoneColor: String? = null,
    @SerializedName("fillColor") val fillColor: String? = null,
    @SerializedName("geometries") val geometries: List<String> = emptyList(),
)

/** The zone as an around-me zone; a polygon that fails to decode is logged and skipped, and at least one is needed. */
fun TodZoneResponse.toZoneTod(): AroundMeZone.Tod = AroundMeZone.Tod(
    id = id!!,
    name = name!!,
    description = description,
    durationBeforeBooking = durationBeforeBooking,
    zoneColor = zoneColor,
    fillColor = fillColor,
    coordinates = geometries.mapNotNull {
        try {
            PolyUtil.decode(it).takeIf { points -> points.isNotEmpty() }
        } catch (e: Exception) {
            Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }.ifEmpty { error("TOD zone $id has no polygon") }
)
