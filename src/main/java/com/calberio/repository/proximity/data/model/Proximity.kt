package com.calberio.repository.proximity.data.model

import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.zone.AroundMeZone

/** What the proximity endpoint found near a point: places at a distance, or zones. */
sealed class Proximity {
    data class ProximityPlace(val distance: Int, val place: Place) : Proximity()
    data class ProximityZone(val zone: AroundMeZone) : Proximity()
}

/** The places and zones near a point, sorted by distance, with the shapes of their lines. */
data class ProximityComponent(
    val proximities: List<Proximity>,
    val shapes: List<Shape>
)

/** The encoded polyline of a line. */
data class Shape(
    val lineId: String,
    val shape: String,
    val color: String?
)
