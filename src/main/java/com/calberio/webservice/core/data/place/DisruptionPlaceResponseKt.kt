package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.zone.AroundMeZone
import com.calberio.model.core.data.zone.Shape
import com.calberio.webservice.actions.data.toPlaceTypeAction
import java.util.Locale

fun DisruptionPlaceResponse.toDisruptionPlace(
    distance: Int
): AroundMeZone.DisruptionPlace {
    return AroundMeZone.DisruptionPlace(
        id = id!!,
        title = title!!,
        latLng = LatLng(lat!!, lon!!),
        actions = actions.toPlaceTypeAction(),
        dist = distance,
        resume = resume,
        startDate = startDate,
        infoUrl = infoUrl,
        // Shapes that fail to convert are logged and skipped
        shapes = shapes.mapNotNull {
            try{
                it.toShape()
            }
            catch(e: Exception){
                Timber.parser(
                    WsShapeResponse::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        }
    )
}
@Throws(NotImplementedError::class)
fun WsShapeResponse.toShape(): Shape {
    return Shape(
        type = when (this.type.lowercase(Locale.getDefault())) {
            "circle" -> Shape.Type.Circle
            "polygon" -> Shape.Type.Polygon
            "polyline" -> Shape.Type.Polyline
            else -> error(
                "Cannot parse a shape of type ${this.type}. Not implemented yet"
            )
        },
        geometries = this.geometries,
        fillColor = this.fillColor,
        fillOpacity = this.fillOpacity,
        strokeColor = this.strokeColor,
        strokeOpacity = this.strokeOpacity,
        strokeWeight = this.strokeWeight,
        radius = this.radius
    )
}
