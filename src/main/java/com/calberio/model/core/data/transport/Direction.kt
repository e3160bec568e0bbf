package com.calberio.model.core.data.transport

import com.calberio.model.core.data.place.Place

/**
 * A direction of a line: its stop points, in order, and the shapes (encoded polylines) of its route.
 */
data class Direction(
    val display: String,
    val direction: DirectionType,
    val shapes: List<String>,
    val stopPoints: List<Place>,
    val crowdSourcingReport: CrowdSourcingReport?
) {
    enum class DirectionType {
        OUTWARD,
        RETURN
    }
}
