/*
 * Turns a brand's service zones into drawable polygon data. The operator and each zone's id and
 * type are kept, and every coordinate list becomes a colored ZoneShape.Polygon.
 */
package com.calberio.homearoundme.domain

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.log.Timber
import com.calberio.model.core.data.zone.BrandServiceZones
import com.`is`.android.sharedextensions.parseColor

// Converts each service zone into polygons; coordinate lists that fail to build a polygon are logged and skipped.
internal class GetBrandServiceZonesUseCaseInvokeClosure : suspend (BrandServiceZones) -> BrandServicePolygons {

	override suspend fun invoke(zones: BrandServiceZones): BrandServicePolygons = BrandServicePolygons(
		zones.operator,
		zones.zones.map { z ->
			val color = z.info.color.parseColor(Color.WHITE)
			// The fill is the stroke color with alpha set to 127 of 255, so the zone interior is
			// about half transparent while the outline keeps its parsed alpha.
			val fillColor = ColorUtils.setAlphaComponent(color, 127)
			BrandServicePolygons.ServiceZone(
				z.id,
				z.info.type,
				z.coordinates.mapNotNull { c ->
					try {
						ZoneShape.Polygon(c, color, fillColor)
					} catch (e: Exception) {
						// Logs with List's simple name as the type label, or "Unknown" if none is
						// available, and passes along the coordinate list that failed.
						Timber.parser(List::class.simpleName ?: "Unknown", c, Exception(e))
						null
					}
				}
			)
		},
	)
}
