package com.calberio.homearoundme.data.model.zones

import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.BrandServiceZones

/** The service zones of a brand ([operator]) as polygons to draw on the map. */
data class BrandServicePolygons(
    val operator: AppNetwork.Operator,
    val zones: List<ServiceZone>,
) {
    /** A zone of the brand: its [type] (allowed, forbidden, parking...) and its polygons. */
    data class ServiceZone(
        val id: String,
        val type: BrandServiceZones.ServiceZone.Type,
        val polygons: List<ZoneShape.Polygon>,
    )
}
