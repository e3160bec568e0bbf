/*
 * Pairs one around-me Category with the Type entries it filters on. Type is a sealed hierarchy of
 * place kinds. Every kind carries the same four flags, and some also carry maps of modes or
 * operators, each with an enabled Boolean. The base modes() and operators() return empty maps, and
 * each subclass overrides only the accessor for the map it holds, so callers can ask any Type for
 * both without checking its class. Server data enters through Type.from, which turns a type string
 * into the matching subclass. In from, a null display becomes true and an unrecognised string
 * throws.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/**
 * The filters of one around-me category: the kinds of places ([Type]) it shows.
 */
data class ProximityFilters(
    val category: Category,
    val filters: List<Type>
) {
    /**
     * Alias of filters: it returns the same list object, so reading types or filters always gives
     * identical content.
     */
    val types: List<Type>
        get() = filters

    /**
     * Closed set of around-me categories; a ProximityFilters can only carry one of these
     * constants, so a new category must be added here first.
     */
    enum class Category {
        PUBLICTRANSPORT,
        BUS,
        TRAM,
        METRO,
        TRAIN,
        RAPIDTRANSIT,
        TRAIN_RAPIDTRANSIT,
        RAILSHUTTLE,
        FUNICULAR,
        TOD,
        BIKE,
        KICKSCOOTER,
        SCOOTER,
        FREEFLOATING,
        CARSHARING,
        RIDESHARING,
        PARK,
        PARKANDRIDE,
        SECUREBIKEPARK,
        POINTOFINTEREST,
        PLACE
    }

    /**
     * A kind of place shown by an around-me category, with the modes and operators (each enabled or not) it
     * is filtered by.
     *
     * @property display the type is offered as a choice of its own in the around-me options
     * @property hasItemsFound places of this type were found around the user
     * @property switch the choice is shown as a switch
     * @property multiChoice several modes or operators of the type can be chosen together
     */
    sealed class Type {
        /**
         * Also read by filterable, so the two always report the same value; every subclass and
         * from() default it to true.
         */
        abstract val display: Boolean
        /**
         * Every subclass and from() default this to false, so a type counts as having found
         * nothing until a caller passes true.
         */
        abstract val hasItemsFound: Boolean
        /**
         * Defaults to true in every subclass and in from().
         */
        abstract val switch: Boolean
        /**
         * Defaults to false in every subclass and in from(), so a type is single-choice unless the
         * caller asks otherwise.
         */
        abstract val multiChoice: Boolean

        /** Whether the type can be filtered on its own (it is a sub-level of its category). */
        val filterable: Boolean
            get() = display

        /**
         * Base case returns an empty map; only StopArea, StopPoint, ClusteredLineStopPoint and
         * FreeFloatingVehicle override it, so mode filtering through Type reaches just those four.
         */
        open fun modes(): Map<Modes, Boolean> = emptyMap()

        /**
         * Empty by default; FreeFloatingVehicle and the eleven station, park, ridesharing and
         * rental types override it to return their providers map.
         */
        open fun operators(): Map<AppNetwork.Operator, Boolean> = emptyMap()

        /**
         * Stop-area filter keyed by mode, each with an enabled flag; commercialPass is stored, but
         * from() always passes an empty map for it.
         */
        data class StopArea(
            val modes: Map<Modes, Boolean>,
            val commercialPass: Map<String, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            // Returns the constructor map through the shared accessor; commercialPass has no
            // accessor on Type and is reachable only on the concrete class.
            override fun modes() = modes
        }

        /**
         * Same fields and defaults as StopArea; only the class differs, which lets a when over
         * Type tell the two apart and keeps equals from matching across them.
         */
        data class StopPoint(
            val modes: Map<Modes, Boolean>,
            val commercialPass: Map<String, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun modes() = modes
        }

        /**
         * Same shape as StopArea and StopPoint, and from() likewise gives it an empty
         * commercialPass.
         */
        data class ClusteredLineStopPoint(
            val modes: Map<Modes, Boolean>,
            val commercialPass: Map<String, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun modes() = modes
        }

        /**
         * The only type filtered by both modes and operators; from() hands it both maps unchanged.
         */
        data class FreeFloatingVehicle(
            val modes: Map<Modes, Boolean>,
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun modes() = modes
            /**
             * Exposes providers under the shared operators() name, so generic code sees the
             * operator flags without knowing this class.
             */
            override fun operators() = providers
        }

        /**
         * Operator-only filter: modes() keeps the base empty map, so a mode map given to from()
         * for "CarSharingStation" is dropped.
         */
        data class CarSharingStation(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class BikeSharingStation(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class KickScooterStation(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class Park(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class ParkAndRide(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class BikePark(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class SecureBikePark(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class RideSharingPark(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class RideSharingStation(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class RideSharingAd(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        data class BikeRentalAgency(
            val providers: Map<AppNetwork.Operator, Boolean>,
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type() {
            override fun operators() = providers
        }

        /**
         * From here on the types carry neither modes nor operators; both accessors return the base
         * empty maps, so the four flags are all they hold.
         */
        data class PointOfInterest(
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type()

        data class ChargingStation(
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type()

        data class PointOfSale(
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type()

        data class TodZone(
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type()

        /**
         * Last flag-only type; from() builds it for the exact string "DisruptionPlace".
         */
        data class DisruptionPlace(
            override val display: Boolean = true,
            override val hasItemsFound: Boolean = false,
            override val switch: Boolean = true,
            override val multiChoice: Boolean = false
        ) : Type()

        /**
         * Factory for server data. from("Park", modes = {BUS to true}, operators = {op to false})
         * returns Park(providers = {op to false}) with display true, hasItemsFound false, switch
         * true and multiChoice false. The mode map is ignored because Park takes none.
         */
        companion object {
            /**
             * The type named [type] by the server, filtered by [modes] and [operators] (each with its enabled flag).
             * @throws IllegalArgumentException when the type is unknown
             */
            fun from(
                type: String,
                modes: Map<Modes, Boolean>,
                operators: Map<AppNetwork.Operator, Boolean>,
                display: Boolean? = null,
                hasItemsFound: Boolean = false,
                switch: Boolean = true,
                multiChoice: Boolean = false
            ): Type {
                // A null display becomes true, the same default every subclass uses, so a caller
                // without the server flag gets identical behaviour to building the class directly.
                val d = display ?: true
                // Matching is exact and case-sensitive: "park" or "Park " reaches the else branch
                // and throws IllegalArgumentException, so callers parsing lists must catch it or a
                // single unknown entry aborts them.
                return when (type) {
                    "StopArea" -> StopArea(modes, emptyMap(), d, hasItemsFound, switch, multiChoice)
                    "StopPoint" -> StopPoint(modes, emptyMap(), d, hasItemsFound, switch, multiChoice)
                    "ClusteredLineStopPoint" -> ClusteredLineStopPoint(modes, emptyMap(), d, hasItemsFound, switch, multiChoice)
                    "FreeFloatingVehicle" -> FreeFloatingVehicle(modes, operators, d, hasItemsFound, switch, multiChoice)
                    "CarSharingStation" -> CarSharingStation(operators, d, hasItemsFound, switch, multiChoice)
                    "BikeSharingStation" -> BikeSharingStation(operators, d, hasItemsFound, switch, multiChoice)
                    "KickScooterStation" -> KickScooterStation(operators, d, hasItemsFound, switch, multiChoice)
                    "Park" -> Park(operators, d, hasItemsFound, switch, multiChoice)
                    "ParkAndRide" -> ParkAndRide(operators, d, hasItemsFound, switch, multiChoice)
                    "BikePark" -> BikePark(operators, d, hasItemsFound, switch, multiChoice)
                    "SecureBikePark" -> SecureBikePark(operators, d, hasItemsFound, switch, multiChoice)
                    "RideSharingPark" -> RideSharingPark(operators, d, hasItemsFound, switch, multiChoice)
                    "RideSharingStation" -> RideSharingStation(operators, d, hasItemsFound, switch, multiChoice)
                    "RideSharingAd" -> RideSharingAd(operators, d, hasItemsFound, switch, multiChoice)
                    "BikeRentalAgency" -> BikeRentalAgency(operators, d, hasItemsFound, switch, multiChoice)
                    "PointOfInterest" -> PointOfInterest(d, hasItemsFound, switch, multiChoice)
                    "ChargingStation" -> ChargingStation(d, hasItemsFound, switch, multiChoice)
                    "PointOfSale" -> PointOfSale(d, hasItemsFound, switch, multiChoice)
                    "TodZone" -> TodZone(d, hasItemsFound, switch, multiChoice)
                    "DisruptionPlace" -> DisruptionPlace(d, hasItemsFound, switch, multiChoice)
                    else -> throw IllegalArgumentException("Unknown proximity type : $type")
                }
            }
        }
    }
}
