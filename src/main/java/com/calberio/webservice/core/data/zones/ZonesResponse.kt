/*
 * Builds a provider's service zones from a response, looking its operator up in the given brands
 * map. Each zone's geometry JSON is parsed into a feature collection with a shared geo-aware Gson
 * instance and then turned into coordinates; any zone that fails is logged and omitted.
 */
package com.calberio.webservice.core.data.zones

import com.google.gson.Gson
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.BrandServiceZones
import com.calberio.webservice.core.data.place.toLatLngs
import me.piruin.geok.geometry.FeatureCollection

/**
 * If operatorId is missing from brands this throws, and the whole conversion fails because this
 * line is outside the try.
 */
internal fun ProviderZoneResponse.toBrandServiceZone(brands: Map<String, AppNetwork.Operator>): BrandServiceZones = BrandServiceZones(
    operator = brands[operatorId]!!,
    // Zones that fail to map are logged and skipped
    zones = zones.mapNotNull {
        try {
            // A null zoneId, zoneInfo, color or type, a type name with no matching enum constant,
            // or unparseable geometry drops only this zone.
            BrandServiceZones.ServiceZone(
                zoneId = it.zoneId!!,
                zoneInfo = BrandServiceZones.ServiceZone.ZoneInfo(
                    color = it.zoneInfo!!.color!!,
                    type = BrandServiceZones.ServiceZone.Type.valueOf(it.zoneInfo!!.type!!),
                ),
                latLngs = geoGsonBuilder.fromJson(
                    it.geometries,
                    FeatureCollection::class.java,
                ).toLatLngs(),
            )
        } catch (e: Exception) {
            Timber.parser(ProviderZoneResponse.Zone::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
)

/**
 * Created on first use and then reused by every conversion.
 */
private val geoGsonBuilder: Gson by lazy {
    createGeoGsonBuilder()
}
