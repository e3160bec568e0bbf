/*
 * Converts a disruption zone into the list model `DisruptionPlace`. Each raw shape becomes one or
 * more `ZoneShape` values with parsed colors. Any shape whose conversion throws is logged and
 * dropped, so the place is still built. The zone's actions are then split by their `Action.Type`.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import androidx.core.graphics.ColorUtils
import com.calberio.homearoundme.R
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.model.core.data.zone.Shape
import com.`is`.android.sharedextensions.parseColor

fun AroundMeZone.DisruptionPlace.toDisruptionPlace(
    brand: AppNetwork.Operator?,
    categories: List<ProximityFilters.Category>
): DisruptionPlace {
    // `mapNotNull` skips shapes that threw. Each kept shape gives a list: one circle, or one entry
    // per decoded point list. `flatten` merges these into a single list.
    val zonesShapes = shapes.mapNotNull { shape ->
        try {
            val strokeColor = shape.strokeColor.parseColor(R.color.black_light)
            val fillColor = shape.fillColor.parseColor(R.color.black_light)
            // A missing or non-numeric opacity falls back to 0.5, so the alpha is (255 *
            // 0.5).toInt() = 127.
            val fillOpacity = shape.fillOpacity?.toDoubleOrNull() ?: 0.5
            val alphaFillColor = ColorUtils.setAlphaComponent(fillColor, (255 * fillOpacity).toInt())
            when (shape.type) {
                // `geometries[0]` is read as latitude and `[1]` as longitude. Fewer than two
                // values, bad numbers or a null radius throw, which sends the shape to the catch
                // below.
                Shape.Type.Circle -> listOf(
                    ZoneShape.Circle(
                        center = LatLng(shape.geometries[0].toDouble(), shape.geometries[1].toDouble()),
                        radius = shape.radius!!,
                        borderColor = strokeColor,
                        insideColor = alphaFillColor
                    )
                )
                // `decodeGeometries` can return several point lists, and each one becomes its own
                // shape. Polylines keep only the stroke color; the faded fill goes to polygons.
                Shape.Type.Polyline, Shape.Type.Polygon -> shape.decodeGeometries { (latitude, longitude) -> LatLng(latitude, longitude) }
                    .map { points ->
                        if (shape.type == Shape.Type.Polyline) {
                            ZoneShape.Line(
                                points = points,
                                borderColor = strokeColor
                            )
                        } else {
                            ZoneShape.Polygon(
                                coordinates = points,
                                borderColor = strokeColor,
                                fillColor = alphaFillColor
                            )
                        }
                    }
            }
        } catch (e: Exception) {
            Timber.parser(Shape::class.simpleName ?: "Unknown", shape, Exception(e))
            null
        }
    }.flatten()
    // `find` keeps only the first primary and the first tertiary action, while every secondary
    // action is kept in order.
    val primaryAction = typeActions.find { it.type == Action.Type.PRIMARY }
    val secondaryActions = typeActions.filter { it.type == Action.Type.SECONDARY }
    val tertiaryActions = typeActions.find { it.type == Action.Type.TERTIARY }
    return DisruptionPlace(
        id = id,
        label = name,
        description = recap,
        startDate = startDate,
        zoneShapes = zonesShapes,
        distance = distance,
        latLng = latLng,
        tertiaryAction = tertiaryActions,
        primaryAction = primaryAction,
        secondaryActions = secondaryActions,
        categories = categories,
        brand = brand
    )
}
