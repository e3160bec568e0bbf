package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Poi
import java.util.Date

/**
 * The parameters of a journey search, kept by the route screen while the user edits them.
 *
 * @property criterion the optimisation criterion (fastest, less walking...)
 * @property excludedModes the server names of the modes not to use
 * @property excludedOperators the ids of the operators not to use
 * @property viaList the places to go through, in order
 * @property avoidDisruption whether the journeys must avoid the disrupted public transport
 * @property disableAlerts whether the results are asked again without the disruption alerts
 * @property summaryCodes the codes of the journeys to summarise
 * @property estimatedResults whether estimated (faster) results are accepted
 */
data class JourneyRequest(
    val from: From? = null,
    val to: To? = null,
    val viaList: MutableList<Via> = mutableListOf(),
    val routeDate: RouteDateType = RouteDateType.Now,
    val wheelchairAccessible: Boolean = false,
    val bike: Bike? = null,
    val walk: Walk? = null,
    val car: Car? = null,
    val park: ParkParameters? = null,
    val criterion: String? = null,
    val excludedModes: List<String> = emptyList(),
    val excludedOperators: List<String> = emptyList(),
    val useSchoolTrip: Boolean = false,
    val evictLines: List<EvictLine> = emptyList(),
    val evictStops: List<EvictStop> = emptyList(),
    val avoidDisruption: Boolean = false,
    val disableAlerts: Boolean = false,
    val summaryCodes: List<String> = emptyList(),
    val estimatedResults: Boolean = true
) {
    val accessible: Boolean
        get() = wheelchairAccessible

    val useScholarLines: Boolean
        get() = useSchoolTrip

    val dateTime: RouteDateType
        get() = routeDate

    data class From(val poi: Poi)

    data class To(val poi: Poi)

    /** A place to go through, staying there [duration] minutes. */
    data class Via(var poi: Poi, var duration: Int? = null)

    /** When the journey starts or ends. */
    sealed class RouteDateType {
        object Now : RouteDateType()

        sealed class Timed(open var date: Date) : RouteDateType()

        data class DepartureAt(override var date: Date) : Timed(date)

        data class ArrivalBy(override var date: Date) : Timed(date)
    }

    /** The cycling profile: the id of the user's bike profile. */
    data class Bike(val bikeProfileId: String) {
        val speed: String
            get() = bikeProfileId
    }

    /** The walking profile, and the longest walk (in meters) when the network offers it. */
    data class Walk(val walkProfileId: String, val walkDistance: Int?) {
        val speed: String
            get() = walkProfileId

        val maxDistance: Int?
            get() = walkDistance
    }

    data class Car(val avoidToll: Boolean) {
        val avoidTolls: Boolean
            get() = avoidToll
    }

    /** Whether the car may be left at a park and ride, and which one. */
    data class ParkParameters(val leaveCarAtPark: Boolean, val parkPoiId: String?)

    /** A line the journeys must not use. */
    data class EvictLine(val id: String, val name: String, val mode: String)

    /** A stop area the journeys must not go through. */
    data class EvictStop(val id: String)
}
