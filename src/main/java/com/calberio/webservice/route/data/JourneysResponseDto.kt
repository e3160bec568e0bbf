/*
 * Describes, for Gson, the JSON tree returned by a journey search: groups of results, each holding
 * journeys made of paths, with the per-mode details a path may carry. Nothing here validates
 * anything, and Gson matches each key exactly as written in @SerializedName, case included, so
 * all-lowercase keys such as realstartdatetime sit beside camel-case ones. All constructor
 * parameters have defaults, so Kotlin generates a no-arg constructor. Fields with a non-null
 * default (empty list, false, empty nested object) therefore read as that default when their key
 * is absent, while nullable ones read as null. Error, Score, FareInformation and User are each
 * shared by two parents.
 */
package com.calberio.webservice.route.data

import com.calberio.webservice.actions.data.ActionResponse
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.msp.FleetInfoResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer of a journey search: the results grouped by kind (public transport, bike, car...), with the
 * errors of the whole search and of each group.
 */
data class JourneysResponse(
    @SerializedName("groups") val groups: List<Group> = emptyList(),
    @SerializedName("errors") val errors: List<Error> = emptyList(),
    @SerializedName("estimatedResults") val estimatedResults: Boolean = false,
) {
    /**
     * Serves both the top-level errors list and each Group's own errors list. All three fields may
     * be null, so code and type must be checked before use.
     */
    data class Error(
        @SerializedName("code") val code: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("message") val message: String? = null,
    )

    /**
     * results defaults to an empty ResultJourney, so group.results.journeys reads as an empty list
     * rather than failing when the results key is missing. display is nullable, so a missing flag
     * reads as null, not false.
     */
    data class Group(
        @SerializedName("name") val name: String? = null,
        @SerializedName("display") val display: Boolean? = null,
        @SerializedName("results") val results: ResultJourney = ResultJourney(),
        @SerializedName("errors") val errors: List<Error> = emptyList(),
    ) {
        /**
         * Each date comes twice, e.g. nextStartDate and nextStartDateIso8601, and both are kept as
         * raw strings with no parsing here. from and to reuse StopPointResponse. journeys is empty
         * when its key is absent.
         */
        data class ResultJourney(
            @SerializedName("journeysId") val journeysId: String? = null,
            @SerializedName("nextStartDate") val nextStartDate: String? = null,
            @SerializedName("nextStartDateIso8601") val nextStartDateIso8601: String? = null,
            @SerializedName("previousArrivalDate") val previousArrivalDate: String? = null,
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null,
            @SerializedName("from") val from: StopPointResponse? = null,
            @SerializedName("to") val to: StopPointResponse? = null,
            @SerializedName("journeys") val journeys: List<Journey> = emptyList(),
        ) {
            /**
             * Summary figures such as co2, carco2, carPrice, the totals and changescount are
             * nullable Ints; no unit or range is enforced here. The legs are in paths, which is
             * empty when absent. Fare data appears directly (fareAvailability, fareinformations)
             * and also inside pricing, each read independently from its own key, so the two can
             * differ.
             */
            data class Journey(
                @SerializedName("id") val id: String? = null,
                @SerializedName("origin") val origin: String? = null,
                @SerializedName("realstartdatetime") val realstartdatetime: String? = null,
                @SerializedName("realStartDateTimeIso8601") val realStartDateTimeIso8601: String? = null,
                @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                @SerializedName("co2") val co2: Int? = null,
                @SerializedName("carco2") val carco2: Int? = null,
                @SerializedName("carPrice") val carPrice: Int? = null,
                @SerializedName("changescount") val changescount: Int? = null,
                @SerializedName("criterion") val criterion: String? = null,
                @SerializedName("score") val score: Score? = null,
                @SerializedName("totalcost") val totalcost: Int? = null,
                @SerializedName("totaldistancewalker") val totaldistancewalker: Int? = null,
                @SerializedName("totaltime") val totaltime: Int? = null,
                @SerializedName("totaltimewalker") val totaltimewalker: Int? = null,
                @SerializedName("fareAvailability") val fareAvailability: String? = null,
                @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                @SerializedName("pricing") val pricing: Pricing? = null,
                @SerializedName("summaryCode") val summaryCode: String? = null,
                @SerializedName("ridesharingOperator") val ridesharingOperator: String? = null,
                @SerializedName("paths") val paths: List<Path> = emptyList(),
            ) {
                // Holds a single nullable value. Path declares its score with the simple name
                // Score, which resolves to this nested class, so a change here affects both
                // journeys and paths.
                data class Score(
                    @SerializedName("value") val value: Int? = null,
                )

                // Wraps only a ticket. It is referenced by both Journey.fareinformations and
                // Pricing.fareinformations, so a change here alters both lists.
                data class FareInformation(
                    @SerializedName("ticket") val ticket: FareInformationTicket? = null,
                ) {
                    /**
                     * cost is an Int with its currency in a separate string. isTransitPass is
                     * nullable, so three states (true, false, absent) reach the consumer. actions
                     * defaults to an empty list.
                     */
                    data class FareInformationTicket(
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("cost") val cost: Int? = null,
                        @SerializedName("currency") val currency: String? = null,
                        @SerializedName("isTransitPass") val isTransitPass: Boolean? = null,
                        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                    )
                }

                // totalcost, currency, fareAvailability and fareinformations repeat names found on
                // Journey but are read from inside the pricing object. fareLabels reads as empty
                // and displayFareDetails as false when their keys are missing.
                data class Pricing(
                    @SerializedName("totalcost") val totalcost: Int? = null,
                    @SerializedName("currency") val currency: String? = null,
                    @SerializedName("fareAvailability") val fareAvailability: String? = null,
                    @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                    @SerializedName("pricingInformation") val pricingInformation: PricingInformation? = null,
                    @SerializedName("fareSubscriptionCoverage") val fareSubscriptionCoverage: String? = null,
                    @SerializedName("fareLabels") val fareLabels: List<String> = emptyList(),
                    @SerializedName("displayFareDetails") val displayFareDetails: Boolean = false,
                ) {
                    /**
                     * Optional text about the price; the title, description and link may each be
                     * null independently.
                     */
                    data class PricingInformation(
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("description") val description: String? = null,
                        @SerializedName("link") val link: Link? = null,
                    ) {
                        /**
                         * Holds a URL with its display label, both raw strings with no check on
                         * the URL.
                         */
                        data class Link(
                            @SerializedName("url") val url: String? = null,
                            @SerializedName("label") val label: String? = null,
                        )
                    }
                }

                // Represents one leg of a journey. Its detail blocks are each nullable and
                // independent of the others, and nothing here ties any of them to mode. distance
                // is a Double, unlike the Int distances elsewhere, so fractions survive.
                // indications, shapes, userjourneys and disruptions are nullable lists, while
                // ridesharingads defaults to empty, so the null checks differ between them.
                data class Path(
                    @SerializedName("mode") val mode: String? = null,
                    @SerializedName("origin") val origin: String? = null,
                    @SerializedName("startdatetime") val startdatetime: String? = null,
                    @SerializedName("startDateTimeIso8601") val startDateTimeIso8601: String? = null,
                    @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                    @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                    @SerializedName("score") val score: Score? = null,
                    @SerializedName("duration") val duration: Int? = null,
                    @SerializedName("distance") val distance: Double? = null,
                    @SerializedName("commutetime") val commutetime: Int? = null,
                    @SerializedName("waittime") val waittime: Int? = null,
                    @SerializedName("cost") val cost: Int? = null,
                    @SerializedName("start") val start: StopPointResponse? = null,
                    @SerializedName("end") val end: StopPointResponse? = null,
                    @SerializedName("indications") val indications: List<Indication>? = null,
                    @SerializedName("shapes") val shapes: List<String>? = null,
                    @SerializedName("vehiclejourney") val vehiclejourney: VehicleJourney? = null,
                    @SerializedName("freeFloatingVehicleInformation")
                    val freeFloatingVehicleInformation: FreeFloatingVehicleInformation? = null,
                    @SerializedName("freeFloatingVehicleInformationCheckIn")
                    val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicleInformation? = null,
                    @SerializedName("rideHailingInformation") val rideHailingInformation: RideHailingInformation? = null,
                    @SerializedName("vtcInformation") val vtcInformation: VtcInformation? = null,
                    @SerializedName("carrental") val carrental: CarRental? = null,
                    @SerializedName("carRentalStation") val carRentalStation: CarRentalStation? = null,
                    @SerializedName("bikesharingstation") val bikesharingstation: BikeSharingStation? = null,
                    @SerializedName("kickScooterStation") val kickScooterStation: KickScooterStation? = null,
                    @SerializedName("parking") val parking: Parking? = null,
                    @SerializedName("userjourneys") val userjourneys: List<UserJourney>? = null,
                    @SerializedName("ridesharingads") val ridesharingads: List<RidesharingAd> = emptyList(),
                    @SerializedName("disruptions") val disruptions: List<Disruption>? = null,
                    @SerializedName("taxiRides") val taxiRides: TaxiRides? = null,
                    @SerializedName("rideSharingPark") val rideSharingPark: RideSharingParkWrapper? = null,
                    @SerializedName("via") val via: Via? = null,
                ) {
                    /** A turn-by-turn instruction of a walk, bike or car path. */
                    data class Indication(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("duration") val duration: Int? = null,
                        @SerializedName("instruction") val instruction: String? = null,
                        @SerializedName("icon") val icon: String? = null,
                        @SerializedName("latStart") val latStart: Double? = null,
                        @SerializedName("lonStart") val lonStart: Double? = null,
                    )

                    /** The public transport vehicle of the path; its colours stand in for the line's when missing. */
                    data class VehicleJourney(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("destinationdisplay") val destinationdisplay: String? = null,
                        @SerializedName("direction") val direction: String? = null,
                        @SerializedName("destinationId") val destinationId: String? = null,
                        @SerializedName("color") val color: String? = null,
                        @SerializedName("textColor") val textColor: String? = null,
                        @SerializedName("line") val line: LineResponse? = null,
                    )

                    // Typed for two Path fields, freeFloatingVehicleInformation and
                    // freeFloatingVehicleInformationCheckIn, each read from its own key and
                    // possibly null on its own.
                    data class FreeFloatingVehicleInformation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("mode") val mode: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                    )

                    // fleetInfo is parsed as FleetInfoResponse from the core package. waitingTime
                    // is a nullable Int with no unit fixed here.
                    data class RideHailingInformation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
                        @SerializedName("serviceName") val serviceName: String? = null,
                        @SerializedName("waitingTime") val waitingTime: Int? = null,
                    )

                    // Shares operatorId, serviceName and waitingTime with RideHailingInformation,
                    // but carries bookingLink and the seat count nbSeats instead of id and
                    // fleetInfo.
                    data class VtcInformation(
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("serviceName") val serviceName: String? = null,
                        @SerializedName("waitingTime") val waitingTime: Int? = null,
                        @SerializedName("bookingLink") val bookingLink: String? = null,
                        @SerializedName("nbSeats") val nbSeats: Int? = null,
                    )

                    // limitStartTime is kept as a raw string, and no time format is checked here.
                    data class CarRental(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("category") val category: String? = null,
                        @SerializedName("brand") val brand: String? = null,
                        @SerializedName("model") val model: String? = null,
                        @SerializedName("limitStartTime") val limitStartTime: String? = null,
                    )

                    // Identifies the station by id and operator only.
                    data class CarRentalStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                    )

                    // chance is null when its key is absent, so availability must be checked
                    // before use.
                    data class BikeSharingStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                        @SerializedName("chance") val chance: Chance? = null,
                    ) {
                        /** The predicted availability of the station at [date]. */
                        data class Chance(
                            @SerializedName("origin") val origin: String? = null,
                            @SerializedName("bikes") val bikes: Int? = null,
                            @SerializedName("stands") val stands: Int? = null,
                            @SerializedName("date") val date: String? = null,
                        )
                    }

                    // Uses the same keys as BikeSharingStation, without chance.
                    data class KickScooterStation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("operatorId") val operatorId: String? = null,
                    )

                    // parkingChild defaults to an empty ParkingChild, so once parking is non-null,
                    // parking.parkingChild.operatorId can be read without a null check on
                    // parkingChild.
                    data class Parking(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("parkingChild") val parkingChild: ParkingChild = ParkingChild(),
                    ) {
                        /**
                         * Holds only operatorId, which may still be null.
                         */
                        data class ParkingChild(
                            @SerializedName("operatorId") val operatorId: String? = null,
                        )
                    }

                    /** A ride-sharing trip proposed on the path, with its driver. */
                    data class UserJourney(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("ridesharingmode") val ridesharingmode: String? = null,
                        @SerializedName("departure") val departure: String? = null,
                        @SerializedName("vehicle") val vehicle: Vehicle = Vehicle(),
                        @SerializedName("user") val user: User = User(),
                        @SerializedName("from") val from: Address = Address(),
                        @SerializedName("to") val to: Address = Address(),
                    ) {
                        /**
                         * availableSeats is a count and placesAvailability a separate raw string;
                         * both may be null.
                         */
                        data class Vehicle(
                            @SerializedName("availableSeats") val availableSeats: Int? = null,
                            @SerializedName("placesAvailability") val placesAvailability: String? = null,
                        )

                        /**
                         * Refers to an address by addressId only. UserJourney uses it for both
                         * from and to, each defaulting to an empty Address.
                         */
                        data class Address(
                            @SerializedName("addressId") val addressId: String? = null,
                        )
                    }

                    // Declared at Path level and shared by UserJourney.user and
                    // RidesharingAd.user, each of which defaults to an empty User. alias and
                    // imageUrl may still be null.
                    data class User(
                        @SerializedName("alias") val alias: String? = null,
                        @SerializedName("imageUrl") val imageUrl: String? = null,
                    )

                    // user defaults to an empty User when its key is missing, so only its fields
                    // need null checks.
                    data class RidesharingAd(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("user") val user: User = User(),
                    )

                    // All five fields are raw strings. category and criticity are not mapped to
                    // any enum here, so unknown values pass through unchanged.
                    data class Disruption(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("title") val title: String? = null,
                        @SerializedName("message") val message: String? = null,
                        @SerializedName("category") val category: String? = null,
                        @SerializedName("criticity") val criticity: String? = null,
                    )

                    /** Taxi rides of the path: the time range to wait, and each ride with its driver. */
                    data class TaxiRides(
                        @SerializedName("maxTime") val maxTime: Int? = null,
                        @SerializedName("minTime") val minTime: Int? = null,
                        @SerializedName("rides") val rides: List<Ride> = emptyList(),
                    ) {
                        /**
                         * carDuration and waitDuration belong to one ride, separate from the
                         * minTime/maxTime range on TaxiRides. driver defaults to an empty Driver.
                         */
                        data class Ride(
                            @SerializedName("carDuration") val carDuration: Int? = null,
                            @SerializedName("waitDuration") val waitDuration: Int? = null,
                            @SerializedName("driver") val driver: Driver = Driver(),
                        )

                        /**
                         * Every field is nullable. phoneNumber is a raw string with no format
                         * check.
                         */
                        data class Driver(
                            @SerializedName("association") val association: String? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("phoneNumber") val phoneNumber: String? = null,
                        )
                    }

                    /** A park where the car is left to join a ride-sharing trip, with the car path to it. */
                    data class RideSharingParkWrapper(
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("carPath") val carPath: CarPath? = null,
                        @SerializedName("rideSharingPark") val rideSharingPark: RideSharingPark? = null,
                    ) {
                        /**
                         * shape is a single string, unlike Path.shapes, which is a list.
                         */
                        data class CarPath(
                            @SerializedName("mode") val mode: String? = null,
                            @SerializedName("shape") val shape: String? = null,
                            @SerializedName("origin") val origin: String? = null,
                        )

                        /**
                         * Read from the rideSharingPark key nested inside the wrapper that Path
                         * also reads under rideSharingPark, so the name repeats, e.g.
                         * path.rideSharingPark.rideSharingPark.name. lat and lon are separate
                         * nullable Doubles. actions defaults to empty.
                         */
                        data class RideSharingPark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("capacity") val capacity: Int? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        )
                    }

                    // Gives a pass-through point of the path as an Int code and a name. It is
                    // distinct from JourneyRequest.Via, which carries coordinates and a stay
                    // duration.
                    data class Via(
                        @SerializedName("code") val code: Int? = null,
                        @SerializedName("name") val name: String? = null,
                    )
                }
            }
        }
    }
}
