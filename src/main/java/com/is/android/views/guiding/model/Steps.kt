/*
 * Extension functions that turn a journey's steps into guiding steps and map points, decide
 * whether guiding is offered, and read bike-path data and stop lists. Both guidingSteps and
 * guidingPoints drop null steps and map each one through toGuidingStep. guidingSteps then expands
 * some entries into two. hasGuiding combines the per-mode checks, each of which pairs a
 * journeyType test with a Parameters flag read from the Context. getAllGuidingStops and
 * getAllStopsCounts work on the guiding steps produced here.
 */
package com.`is`.android.views.guiding.model

import android.content.Context

import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.Journey
import com.calberio.instantbase.model.trip.JourneyType
import com.calberio.instantbase.model.trip.results.Indication
import com.calberio.instantbase.model.trip.results.step.BikeStep
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.`is`.android.Parameters
import com.`is`.android.domain.trip.results.step.BikeParkStep
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.domain.trip.results.step.CarStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleInformationStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.ParkAndRideStep
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.domain.trip.results.step.WaitingStep
import com.`is`.android.domain.trip.results.step.WalkStep
import com.`is`.android.nornetor.data.itinerary.model.ItineraryParams
import com.`is`.android.tools.MapTools

/**
 * Returns GuidingSteps
 */
val Journey.guidingSteps: List<GuidingStep>
    get() {
        // A null steps list is treated as empty, so the result is then an empty list rather than
        // null.
        val steps = this.steps?.filterNotNull() ?: emptyList()
        val guidingSteps = steps.map { it.toGuidingStep() }
        val finalList = mutableListOf<GuidingStep>()
        guidingSteps.forEach { guidingStep ->
            when {
                // Each public transport departure becomes two consecutive entries: a departure
                // copy followed by a Combined step built from the same ptStep. For example, Walk,
                // PT, Walk yields four guiding steps.
                guidingStep is GuidingStep.PublicTransport.Departure -> {
                    finalList.add(guidingStep.copy(guidingStep.ptStep))
                    finalList.add(GuidingStep.PublicTransport.Combined(guidingStep.ptStep))
                }
                // A TOD step is split into a departure and an arrival step
                guidingStep is GuidingStep.BasicStep && guidingStep.mode == Modes.TOD && guidingStep.step is TODStep -> {
                    // The cast is backed by the is-check in the condition above. The departure
                    // entry is always added before the arrival entry.
                    finalList.add(GuidingStep.TOD.Departure(guidingStep.step as TODStep))
                    finalList.add(GuidingStep.TOD.Arrival(guidingStep.step as TODStep))
                }
                else -> finalList.add(guidingStep)
            }
        }
        // Source step order is preserved, and expanded entries stay next to each other.
        return finalList
    }

/**
 * Returns GuidingPoints
 */
val Journey.guidingPoints: List<LatLng>
    get() {
        val steps = this.steps?.filterNotNull() ?: emptyList()
        val guidingSteps = steps.map { it.toGuidingStep() }
        val guidingPoints = mutableListOf<LatLng>()
        guidingSteps.forEach { guidingStep ->
            val routeProjection = guidingStep.routeProjection
            routeProjection?.let { list ->
                val encodedPolyline = list.foldRight("") { value, acc -> value + acc }
                guidingPoints.addAll(MapTools.decode(encodedPolyline))
            }
        }
        return guidingPoints
    }

/**
 * Guiding is offered when at least one per-mode check passes and the journey has no VTC or private
 * taxi step.
 */
fun Journey.hasGuiding(ctx: Context): Boolean {
    fun shouldBeEnabled(journey: Journey, context: Context): Boolean {
        return journey.hasPTGuiding(context)
                || journey.hasBikeGuiding(context)
                || journey.hasCarGuiding(context)
                || journey.hasWalkGuiding(context)
                || journey.hasKickscooterGuiding(context)
                || journey.hasScooterGuiding(context)
                || journey.hasCarsharingGuiding(context)
    }

    fun shouldBeDisabled(journey: Journey): Boolean = journey.hasVtcSteps()

    // The disabling check overrides every enabled mode, so a car journey with car guiding on still
    // returns false if any step is VTC.
    return shouldBeEnabled(this, ctx) && !shouldBeDisabled(this)
}

/**
 * Returns true if the journey type supports PT guiding and it is enabled
 */
fun Journey.hasPTGuiding(ctx: Context) : Boolean {
    // Both the type match and the Parameters flag are required; only journeyType 1 qualifies here.
    return journeyType == 1 &&
            Parameters.hasPTGuiding(ctx)
}

/**
 * Returns true if the journey is a bike journey and bike guiding is enabled
 */
fun Journey.hasBikeGuiding(ctx: Context) : Boolean {
    return JourneyType.BIKES.contains(journeyType) &&
            Parameters.hasBikeGuiding(ctx)
}

/**
 * Returns true if the journey type supports walk guiding and it is enabled
 */
fun Journey.hasWalkGuiding(ctx: Context) : Boolean {
    return journeyType == 12 &&
            Parameters.hasWalkGuiding(ctx)
}

/**
 * Returns true if the journey is a car journey and car guiding is enabled
 */
fun Journey.hasCarGuiding(ctx: Context) : Boolean {
    return JourneyType.isCarJourney(journeyType) &&
            Parameters.hasCarGuiding(ctx)
}

/**
 * Returns true if the journey type supports scooter guiding and it is enabled
 */
fun Journey.hasScooterGuiding(ctx: Context) : Boolean {
    return journeyType == 17 &&
            Parameters.hasScooterGuiding(ctx)
}
/**
 * Returns true if journey has VTC or Private Taxi steps
 */
fun Journey.hasVtcSteps(): Boolean {
    // A null steps list returns false. Steps whose transport is not a Transport.Mode never match.
    return steps?.any {
        (it.transport as? Transport.Mode)?.mode == Modes.VTC || (it.transport as? Transport.Mode)?.mode == Modes.PRIVATETAXI
    } ?: false
}

/**
 * Returns true if the journey type supports carsharing guiding and it is enabled
 */
fun Journey.hasCarsharingGuiding(ctx: Context) : Boolean {
    return journeyType == 21 &&
            Parameters.hasCarSharingGuiding(ctx)
}

/**
 * Returns true if the journey type supports kickscooter guiding and it is enabled
 */
fun Journey.hasKickscooterGuiding(ctx: Context) : Boolean {
    return journeyType == 18 &&
            Parameters.hasKickScooterGuiding(ctx)
}

/**
 * nornetor: get bike type from journey
 */
fun Journey.nornetorBikeType() : ItineraryParams.BikeType = when (journeyType) {
    // Only journeyType 2 maps to SHARED. Type 3 and every other value fall back to REGULAR.
    2 -> ItineraryParams.BikeType.SHARED
    3 -> ItineraryParams.BikeType.REGULAR
    else -> ItineraryParams.BikeType.REGULAR
}

fun Journey.nornetorInstructions() : List<Indication>{
    // Types 2, 3 and 18 read their indications from the shared bike, private bike and kickscooter
    // paths respectively. Any other type yields an empty list.
    return when (journeyType) {
        2 -> pathSharedBike.indications
        3 -> pathPrivateBike.indications
        18 -> pathKickscooter.indications
        else -> emptyList()
    }
}

fun Stop.toLocationPair() : Pair<Double, Double> {
    return lat to lon
}

fun Journey.getFromToPairs() : Pair<Pair<Double, Double>, Pair<Double, Double>> {
    // The shared bike path's start and end take precedence over the journey's own from and to.
    val from = this.pathSharedBike?.start ?: this.from
    // A missing stop becomes the pair (0.0, 0.0) instead of null, so callers always receive two
    // pairs.
    val fromLocation = from?.toLocationPair() ?: 0.0 to 0.0
    val to = this.pathSharedBike?.end ?: this.to
    val toLocation = to?.toLocationPair() ?: 0.0 to 0.0
    return fromLocation to toLocation
}

/**
 * Maps a step to its guiding step
 */
fun Step.toGuidingStep(): GuidingStep {
    // Branches are tested top to bottom and the first match wins. Any Step type not listed becomes
    // a BasicStep.
    return when (this) {
        is PTStep -> GuidingStep.PublicTransport.Departure(this)
        is CarStep -> GuidingStep.ExtendedInfo.Car(this)
        is ParkAndRideStep -> GuidingStep.VehicleParking.Park.ParkAndRide(this)
        is ParkStep -> GuidingStep.VehicleParking.Park.Parking(this)
        is WalkStep -> GuidingStep.Walk(this)
        is WaitingStep -> GuidingStep.Waiting(this)
        is ViaStep -> GuidingStep.Via(this)
        is BikeStep -> GuidingStep.ExtendedInfo.Bike.SharedBike(this)
        is BikeSharingStationStep -> GuidingStep.VehicleParking.BikeSharingStation(this)
        is PrivateBikeStep -> GuidingStep.ExtendedInfo.Bike.PrivateBike(this)
        is FreeFloatingVehicleInformationStep -> GuidingStep.VehicleParking.FreeFloatingVehicleInfo(this)
        is FreeFloatingVehicleStep -> GuidingStep.FreeFloatingStep(this)
        is CarRentalStep -> GuidingStep.CarRental(this)
        is BikeParkStep -> GuidingStep.BikePark(this)
        else -> GuidingStep.BasicStep(this)
    }
}

/**
 * Get All guiding stops
 */
fun GuidingStep.getAllGuidingStops() : List<Stop>{
    val stops = mutableListOf<Stop>()
    val step: Any = this
    // Simple yields its origin and then its intermediate stops. Departure yields only its origin,
    // and Combined only its intermediate stops. For example, a Simple step with three intermediate
    // stops gives five stops once the destination is added.
    if (this is GuidingStep.PublicTransport.Simple) {
        stops.add(this.from)
        stops.addAll(steps)
    } else if (this is GuidingStep.PublicTransport.Departure) {
        stops.add(this.from)
    } else if (this is GuidingStep.PublicTransport.Combined) {
        stops.addAll(steps)
    } else if (step is BikeSharingStationStep) {
        stops.add(step.bikeSharingStation)
    } else if (step is FreeFloatingVehicleInformationStep) {
        stops.add(this.from)
    }
    // The destination is appended last for every kind of guiding step, so the list is never empty.
    stops.add(this.to)
    return stops
}

fun GuidingStep.PublicTransport.getAllStopsCounts() : Int {
    // Simple counts its origin, its destination and each intermediate stop; other variants count
    // intermediate stops plus one. With three steps, Simple returns 5 and the others return 4.
    return if (this is GuidingStep.PublicTransport.Simple) this.steps.size + 2 else this.steps.size + 1
}
