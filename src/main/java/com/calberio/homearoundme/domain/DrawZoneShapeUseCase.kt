package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.maps.MapKit
import com.calberio.maps.model.Circle
import com.calberio.maps.model.CircleOptions
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.PolygonOptions
import com.calberio.maps.model.Polyline
import com.calberio.maps.model.PolylineOptions
import kotlin.math.cos

/**
 * Draws the shapes of a zone on the map, keeps what it drew in the lists of the map's view model (to remove it later)
 * and includes the shapes' points in [LatLngBounds.Builder] (to zoom on them).
 */
class DrawZoneShapeUseCase {

    operator fun invoke(
        map: MapKit,
        zoneShape: ZoneShape,
        builder: LatLngBounds.Builder,
        circles: MutableList<Circle?>,
        polylines: MutableList<Polyline?>,
        polygons: MutableList<Polygon?>,
    ) {
        when (zoneShape) {
            is ZoneShape.Circle -> {
                circles += map.addCircle(
                    CircleOptions()
                        .center(zoneShape.center)
                        .radius(zoneShape.radius)
                        .strokeColor(zoneShape.borderColor)
                        .fillColor(zoneShape.insideColor)
                        .strokeWidth(STROKE_WIDTH),
                )
                // the north-east and south-west corners of the circle
                builder.include(zoneShape.center.offsetLongitude(zoneShape.radius, zoneShape.radius))
                builder.include(zoneShape.center.offsetLongitude(-zoneShape.radius, -zoneShape.radius))
            }
            is ZoneShape.Line -> {
                drawLine(map, polylines, zoneShape.points, zoneShape.borderColor)
                zoneShape.points.forEach { builder.include(it) }
            }
            is ZoneShape.Polygon -> {
                polygons += map.addPolygon(
                    PolygonOptions()
                        .addAll(zoneShape.coordinates)
                        .strokeColor(zoneShape.borderColor)
                        .fillColor(zoneShape.fillColor)
                        .strokeWidth(STROKE_WIDTH)
                        .clickable(true),
                )
                zoneShape.coordinates.forEach { builder.include(it) }
            }
        }
    }

    fun drawLine(map: MapKit, polylines: MutableList<Polyline?>, points: List<LatLng>, color: Int) {
        polylines += map.addPolyline(PolylineOptions().addAll(points).color(color).width(STROKE_WIDTH))
    }

    private companion object {
        const val STROKE_WIDTH = 4f
    }
}

/** This point moved [eastMeters] to the east (west when negative) and [northMeters] to the north. */
fun LatLng.offsetLongitude(eastMeters: Double, northMeters: Double): LatLng = LatLng(
    latitude + Math.toDegrees(northMeters / EARTH_RADIUS),
    longitude + Math.toDegrees(eastMeters / (EARTH_RADIUS * cos(Math.toRadians(latitude)))),
)

private const val EARTH_RADIUS = 6_371_009.0
