package com.calberio.model.core.data.journey

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.parcelize.Parcelize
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
@Parcelize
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
) : Parcelable {
    val accessible: Boolean
        get() = wheelchairAccessible

    val useScholarLines: Boolean
        get() = useSchoolTrip

    val dateTime: RouteDateType
        get() = routeDate

    @Parcelize
    data class From(val poi: Poi) : Parcelable

    @Parcelize
    data class To(val poi: Poi) : Parcelable

    /** A place to go through, staying there [duration] minutes. */
    @Parcelize
    data class Via(var poi: Poi, var duration: Int? = null) : Parcelable

    /** When the journey starts or ends. */
    sealed class RouteDateType : Parcelable {
        @Parcelize
        object Now : RouteDateType()

        sealed class Timed(open var date: Date) : RouteDateType()

        @Parcelize
        data class DepartureAt(override var date: Date) : Timed(date)

        @Parcelize
        data class ArrivalBy(override var date: Date) : Timed(date)
    }

    /** The cycling profile: the id of the user's bike profile. */
    @Parcelize
    data class Bike(val bikeProfileId: String) : Parcelable {
        val speed: String
            get() = bikeProfileId
    }

    /** The walking profile, and the longest walk (in meters) when the network offers it. */
    @Parcelize
    data class Walk(val walkProfileId: String, val walkDistance: Int?) : Parcelable {
        val speed: String
            get() = walkProfileId

        val maxDistance: Int?
            get() = walkDistance
    }

    @Parcelize
    data class Car(val avoidToll: Boolean) : Parcelable {
        val avoidTolls: Boolean
            get() = avoidToll
    }

    /** Whether the car may be left at a park and ride, and which one. */
    @Parcelize
    data class ParkParameters(val leaveCarAtPark: Boolean, val parkPoiId: String?) : Parcelable

    /** A line the journeys must not use. */
    @Parcelize
    data class EvictLine(val id: String, val name: String, val mode: String) : Parcelable

    /** A stop area the journeys must not go through. */
    @Parcelize
    data class EvictStop(val id: String) : Parcelable
}
