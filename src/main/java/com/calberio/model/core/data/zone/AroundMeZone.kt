package com.calberio.model.core.data.zone

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * A zone found around the user.
 */
sealed class AroundMeZone {
    abstract val id: String

    /**
     * A place hit by a disruption (works, event...) and its shapes.
     * @property dist the distance to the user, in meters
     * @property resume the summary of the disruption
     */
    data class DisruptionPlace(
        override val id: String,
        val title: String,
        val latLng: LatLng,
        val actions: List<Action>,
        val dist: Int,
        val resume: String?,
        val startDate: String?,
        val infoUrl: String?,
        val shapes: List<Shape>
    ) : AroundMeZone() {
        val name: String get() = title
        val recap: String? get() = resume
        val distance: Int get() = dist
        val typeActions: List<Action> get() = actions
    }

    /**
     * A zone served by on-demand transport.
     * @property durationBeforeBooking how long before the trip it must be booked, in seconds
     * @property coordinates the polygons of the zone
     */
    data class Tod(
        override val id: String,
        val name: String,
        val description: String?,
        val durationBeforeBooking: Int?,
        val zoneColor: String?,
        val fillColor: String?,
        val coordinates: List<List<LatLng>>
    ) : AroundMeZone()
}
