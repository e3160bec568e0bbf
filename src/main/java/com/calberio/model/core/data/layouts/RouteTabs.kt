package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.transport.Modes

/**
 * A tab of the route results and the modes its journeys use.
 */
data class RouteTabs(
    val tabName: Itinerary,
    val modes: List<Modes>
) {
    val name: Itinerary
        get() = tabName

    enum class Itinerary {
        TRANSPORT,
        WALK,
        BIKE,
        CAR,
        RIDESHARING,
        SCOOTER,
        VTC,
        RIDEHAILING,
        PRIVATETAXI
    }
}
