package com.calberio.model.core.data.journey

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import java.util.Date

/**
 * A journey found by the journey planner: its [paths] (the legs), its times, its costs and its fares.
 *
 * @property co2 the CO2 emitted by the journey, in grams
 * @property carCO2e the CO2 the same trip by car would emit, in grams
 * @property carPrice the price of the same trip by car, in cents
 * @property totalCost the cost of the journey, in cents
 * @property totalTime the duration of the journey, in seconds
 */
data class Journey(
    val id: String,
    val origin: String,
    val realStartDateTime: Date,
    val arrivalDateTime: Date,
    val co2: Int,
    val carCO2e: Int,
    val carPrice: Int?,
    val changesCount: Int,
    val criterion: String,
    val paths: List<Path>,
    val score: Score,
    val totalCost: Int,
    val totalDistanceWalker: Int,
    val totalTime: Int,
    val totalTimeWalker: Int,
    val fareAvailability: FareAvailability?,
    val fareInformations: List<FareInformation>,
    val pricing: Pricing?,
    val summaryCode: String?
) {
    data class Score(val value: Int)

    enum class FareAvailability {
        FULL,
        PARTIAL,
        NONE
    }

    enum class FareSubscriptionCoverage {
        FULL,
        PARTIAL,
        NONE
    }

    /** A ticket of the journey; [cost] in cents. */
    data class FareInformation(
        val name: String,
        val cost: Int,
        val currency: String,
        val isTransitPass: Boolean,
        val actions: List<Action>
    )

    data class Pricing(
        val totalCost: Int,
        val currency: String,
        val fareAvailability: FareAvailability?,
        val fareInformations: List<FareInformation>,
        val pricingInformation: PricingInformation?,
        val fareSubscriptionCoverage: FareSubscriptionCoverage?,
        val fareLabels: List<String>,
        val displayFareDetails: Boolean?
    )

    data class PricingInformation(
        val title: String,
        val description: String,
        val link: Link?
    ) {
        data class Link(
            val url: String,
            val label: String
        )
    }

    /**
     * A leg of a journey, by one [type] of transport, from [from] to [to].
     *
     * @property duration the duration of the leg, in seconds
     * @property distance the distance of the leg, in meters
     * @property shapes the encoded polylines of the leg
     * @property waitTime the wait before the leg, in seconds
     * @property price the price of the leg in cents, when it has one
     */
    data class Path(
        val type: Transport,
        val startDateTime: Date,
        val arrivalDateTime: Date,
        val score: Score,
        val origin: String,
        val duration: Int,
        val distance: Double,
        val commuteTime: Int,
        val to: Place.StopPoint,
        val indications: List<Indication>,
        val shapes: List<String>,
        val from: Place.StopPoint,
        val vehicleJourney: VehicleJourney? = null,
        val freeFloatingVehicleInformation: FreeFloatingVehicleInformation? = null,
        val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicleInformation? = null,
        val rideHailingInformation: RideHailingInformation? = null,
        val vtcInformation: VtcInformation? = null,
        val carrental: CarRental? = null,
        val carRentalStation: CarRentalStation? = null,
        val bikesharingstation: BikeSharingStation? = null,
        val kickScooterStation: KickScooterStation? = null,
        val parking: Parking? = null,
        val ridesharing: Ridesharing? = null,
        val ridesharingads: RidesharingAd? = null,
        val waitTime: Int = 0,
        val price: Int? = null,
        val disruptions: List<Disruption>? = null,
        val taxiRide: Taxi? = null,
        val rideSharingParkWrapper: RideSharingParkWrapper? = null,
        val via: Via? = null
    ) {
        /** A turn-by-turn instruction: [length] in meters and [duration] in seconds from [startPoint]. */
        data class Indication(
            val length: Int,
            val duration: Int,
            val direction: String,
            val startPoint: LatLng,
            val maneuver: String
        )

        data class VehicleJourney(
            val id: String?,
            val destinationDisplay: String?,
            val direction: String?,
            val destinationId: String?,
            val line: Line
        )

        data class FreeFloatingVehicleInformation(
            val id: String,
            val mode: Modes,
            val name: String?,
            val operator: AppNetwork.Operator
        )

        /** @property waitingTime the wait for the car, in seconds */
        data class RideHailingInformation(
            val id: String?,
            val operator: AppNetwork.Operator?,
            val serviceName: String?,
            val waitingTime: Int?
        )

        data class VtcInformation(
            val operator: AppNetwork.Operator?,
            val serviceName: String?,
            val waitingTime: Int?,
            val bookingLink: String?,
            val nbSeats: Int?
        )

        data class CarRental(
            val id: String,
            val operator: AppNetwork.Operator?,
            val category: String,
            val brand: String,
            val model: String,
            val limitStartTime: String?
        )

        data class CarRentalStation(
            val operator: AppNetwork.Operator?,
            val id: String?
        )

        data class BikeSharingStation(
            val id: String?,
            val name: String?,
            val operator: AppNetwork.Operator?,
            val chance: BikeSharingStationChance?
        )

        /** The bikes and stands expected at a bike sharing station at [date]. */
        data class BikeSharingStationChance(
            val origin: String?,
            val bikes: Int?,
            val date: String?,
            val stands: Int?
        )

        data class KickScooterStation(
            val id: String?,
            val name: String?,
            val operator: AppNetwork.Operator?
        )

        data class Parking(
            val id: String?,
            val operator: AppNetwork.Operator?
        )

        /** A ride-sharing trip offered by a driver ([alias]). */
        data class Ridesharing(
            val id: String?,
            val lowerLabel: String?,
            val operator: AppNetwork.Operator?,
            val availableSeats: Int?,
            val placesAvailability: String?,
            val alias: String?,
            val imageUrl: String?,
            val ridesharingmode: String?,
            val departure: String?,
            val fromLatitude: String?,
            val toLatitude: String?
        )

        data class RidesharingAd(
            val id: String?,
            val alias: String,
            val imageUrl: String?
        )

        data class Disruption(
            val id: String?,
            val title: String,
            val message: String,
            val category: String?,
            val criticity: String?
        )

        /** The taxis available for the leg; times in seconds. */
        data class Taxi(
            val maxTime: Int?,
            val minTime: Int?,
            val rides: List<Ride>
        ) {
            data class Ride(
                val carDuration: Int?,
                val waitDuration: Int?,
                val driver: Driver
            )

            data class Driver(
                val association: String?,
                val name: String?,
                val city: String?,
                val phoneNumber: String?
            )
        }

        /** The ride-sharing park the leg goes through, and the car path to reach it. */
        data class RideSharingParkWrapper(
            val access: String,
            val carPath: CarPath,
            val rideSharingPark: RideSharingPark
        ) {
            data class CarPath(
                val mode: Modes,
                val shape: String,
                val origin: String
            )

            data class RideSharingPark(
                val id: String,
                val name: String,
                val operatorId: String?,
                val capacity: Int,
                val city: String,
                val latitude: Double,
                val longitude: Double,
                val actions: List<Action>
            )
        }

        /** A via the leg goes through, [code] being the exit number. */
        data class Via(
            val code: Int?,
            val name: String
        )
    }
}
