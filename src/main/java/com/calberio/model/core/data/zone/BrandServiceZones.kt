package com.calberio.model.core.data.zone

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork

/**
 * The zones where an operator's vehicles can be used or left.
 */
data class BrandServiceZones(
    val operator: AppNetwork.Operator,
    val zones: List<ServiceZone>
) {
    /**
     * A zone of the operator, made of polygons ([latLngs]).
     */
    data class ServiceZone(
        val zoneId: String,
        val zoneInfo: ZoneInfo,
        val latLngs: List<List<LatLng>>
    ) {
        val id: String get() = zoneId
        val info: ZoneInfo get() = zoneInfo
        val coordinates: List<List<LatLng>> get() = latLngs

        data class ZoneInfo(
            val color: String,
            val type: Type
        )

        enum class Type {
            ALLOWED,
            FORBIDDEN,
            PARKING,
            SLOW_SPEED
        }
    }
}
