/*
 * Models the places the server returns as one sealed hierarchy that shares id, gisTypeId,
 * position, distance, name, description, operatorId and actions. Each subclass fills these either
 * straight from its constructor or through getters over its own field names, such as coordinates,
 * location, position, title, gtfsId, gisId, operator and placeTypeActions. Because those are
 * getters, copy() on a field keeps the shared member in step. ClusteredLineStopPoint takes its
 * description from an embedded StopPoint. BikeSharingStation has a second constructor that builds
 * a reduced station with unknown counts. Stations nest their docks, vehicles or charging points,
 * each with its own status enum.
 */
package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * A place of the network found around the user or asked by its id: stops, stations, parks...
 *
 * @property distance the distance to the user in meters, when known
 * @property actions the server actions offered on the place
 */
sealed class Place {
    /**
     * Every subclass takes the id straight from its constructor.
     */
    abstract val id: String
    /**
     * Nullable; ChargingStation reads it from gtfsId and BikePark from gisId, and the rest store
     * it directly.
     */
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    /**
     * Null when unknown; a BikeSharingStation built with the secondary constructor always has null
     * here.
     */
    abstract val distance: Int?
    abstract val name: String
    /**
     * ClusteredLineStopPoint returns its stopPoint's description, and the BikeSharingStation
     * secondary constructor stores its market argument here.
     */
    abstract val description: String?
    abstract val operatorId: String?
    abstract val actions: List<Action>

    /**
     * Stores position and name as coordinates and title and maps them onto the shared members
     * below; lines holds the Line objects attached to the area.
     */
    data class StopArea(
        override val id: String,
        override val gisTypeId: String?,
        val coordinates: LatLng,
        override val distance: Int?,
        val title: String,
        override val actions: List<Action>,
        override val description: String?,
        override val operatorId: String?,
        val mode: Modes?,
        val iconCommercial: String?,
        val city: String?,
        val lines: List<Line>
    ) : Place() {
        // Getters, not stored copies: latLng and name always follow coordinates and title,
        // including after copy().
        override val latLng: LatLng get() = coordinates
        override val name: String get() = title

        /** The icon name of the commercial mode of the stop area. */
        val modeImageName: String? get() = iconCommercial

        /** The stop area an "open timesheets" action opens. */
        data class StopAreaAction(
            val id: String?,
            val coordinates: LatLng,
            val title: String?
        )
    }

    /**
     * Unlike StopArea, name is a constructor property while the position is stored as location;
     * stopArea is the parent area when given, and each accessibility flag may be null.
     */
    data class StopPoint(
        override val id: String,
        override val gisTypeId: String?,
        val codes: List<Code>,
        val location: LatLng,
        override val distance: Int?,
        override val name: String,
        override val actions: List<Action>,
        override val description: String?,
        override val operatorId: String?,
        val modes: Modes?,
        val commercialMode: String?,
        val city: String?,
        val address: String?,
        val stopArea: StopArea?,
        val audioInformation: Boolean?,
        val visualInformation: Boolean?,
        val hasElevator: Boolean?,
        val wheelchairBoarding: Boolean?,
        val extId: String?,
        val type: String?,
        val lines: List<Line>
    ) : Place() {
        /**
         * Maps the shared latLng onto location.
         */
        override val latLng: LatLng get() = location

        /** The icon name of the commercial mode of the stop point. */
        val modeImageName: String? get() = commercialMode
    }

    /** A stop point gathering the stop points of several lines. */
    data class ClusteredLineStopPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        val placeTypeActions: List<Action>,
        override val name: String,
        override val operatorId: String?,
        val mode: Modes,
        val lineStopPoints: List<LineStopPoint>,
        val stopPoint: StopPoint,
        /** By line id: its next departures here, and its directions (the names of their destinations). */
        val upcomingDeparturesForLine: Map<String, Pair<List<StopPointTimeSchedule>, List<com.calberio.model.core.data.transport.Direction>>> = emptyMap(),
    ) : Place() {
        /**
         * Alias of placeTypeActions, so the two never differ.
         */
        override val actions: List<Action> get() = placeTypeActions
        /**
         * Read from the embedded stopPoint on every access rather than stored, so replacing
         * stopPoint through copy() changes the description too.
         */
        override val description: String? get() = stopPoint.description

        /**
         * Alias of lineStopPoints; each entry pairs a Line with its own StopPoint.
         */
        val lines: List<LineStopPoint> get() = lineStopPoints

        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint
        )
    }

    /**
     * A bike sharing station. The counts are -1 when the server does not know them.
     */
    data class BikeSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        val location: LatLng,
        override val distance: Int?,
        override val name: String,
        override val operatorId: String?,
        override val actions: List<Action>,
        override val description: String?,
        val availableBikes: Int,
        val standCount: Int,
        val capacity: Int,
        val eBikeAvailable: Int,
        val mechanicalBikeAvailable: Int,
        val status: String,
        val fare: String?,
        val docks: List<Dock>
    ) : Place() {

        /** A station kept as a favourite: its position, name and operator only. */
        constructor(
            id: String,
            latLng: LatLng,
            label: String,
            brandId: String?,
            market: String?,
            active: Boolean
        ) : this(
            id = id,
            gisTypeId = null,
            location = latLng,
            distance = null,
            name = label,
            operatorId = brandId,
            actions = emptyList(),
            description = market,
            availableBikes = -1,
            standCount = -1,
            capacity = -1,
            eBikeAvailable = -1,
            mechanicalBikeAvailable = -1,
            status = if (active) STATUS_ONLINE else STATUS_OFFLINE,
            fare = null,
            docks = emptyList()
        )

        /**
         * Maps latLng onto location, which the secondary constructor fills from its latLng
         * argument.
         */
        override val latLng: LatLng get() = location

        /**
         * One dock of a bike sharing station; bike fields and battery are nullable, and status is
         * a closed enum.
         */
        data class Dock(
            val id: String,
            val dockName: String,
            val bikeId: String?,
            val bikeName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val battery: Int?,
            val status: Status,
            val placeTypeActions: List<Action>
        ) {
            /**
             * These three aliases read dockName, battery and placeTypeActions under the names that
             * KickScooterStation.Dock stores directly, so code can read either dock kind with the
             * same property names.
             */
            val name: String get() = dockName
            val batteryValue: Int? get() = battery
            val typeActions: List<Action> get() = placeTypeActions

            /**
             * The bike dock uses BIKE_AVAILABLE where the kick-scooter dock uses
             * VEHICLE_AVAILABLE, so shared code must map the two enums separately even though the
             * other five constants match.
             */
            enum class Status {
                BIKE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN
            }
        }

        /**
         * The secondary constructor turns active = true into STATUS_ONLINE and false into
         * STATUS_OFFLINE. For example, active = false gives status "OFFLINE", every count -1 and
         * no docks. Compare status with these constants, not literals.
         */
        companion object {
            const val STATUS_ONLINE = "ONLINE"
            const val STATUS_OFFLINE = "OFFLINE"
        }
    }

    /** A kick scooter station and its docks. */
    data class KickScooterStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val operatorId: String?,
        override val actions: List<Action>,
        override val description: String?,
        val availableVehicles: Int,
        val capacity: Int,
        val docks: List<Dock>
    ) : Place() {

        /**
         * Stores name, batteryValue and typeActions as real properties; the bike dock only exposes
         * them as aliases over differently named fields.
         */
        data class Dock(
            val id: String,
            val name: String,
            val vehicleId: String?,
            val vehicleName: String?,
            val batteryValue: Int?,
            val secured: Boolean?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            /**
             * Mirrors the bike dock's statuses, with VEHICLE_AVAILABLE in place of BIKE_AVAILABLE
             * and UNKNOWN as the catch-all.
             */
            enum class Status {
                VEHICLE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN
            }
        }
    }

    /** A car sharing station and the vehicles it offers. */
    data class CarSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        val position: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        val address: String?,
        val fare: String?,
        val vehicleCount: Int,
        override val actions: List<Action>,
        val vehicles: List<Vehicle>,
        val vehiclesAction: List<Action>,
        val capacity: Int
    ) : Place() {
        /**
         * Maps the shared latLng onto position.
         */
        override val latLng: LatLng get() = position

        /**
         * @property distance electric cars: the distance it can drive, in meters
         * @property info thermal cars: the fuel information
         * @property amount the price of the first start, in cents
         */
        data class Vehicle(
            val id: String,
            val name: String,
            val category: String?,
            val brand: String?,
            val actions: List<Action>,
            val model: String?,
            val seats: Int,
            val distance: Int?,
            val autonomy: Int?,
            val batteryLevel: Int?,
            val info: String?,
            val plate: String?,
            val engineType: String?,
            val quoteId: String?,
            val amount: Int?,
            val currencyCode: String?
        ) {
            /**
             * Alias of actions, matching the dock classes' typeActions name.
             */
            val typeActions: List<Action> get() = actions
            /**
             * Alias of amount, in cents: 250 means 2.50 in the unit of currencyCode, and null when
             * there is no quote.
             */
            val priceInCents: Int? get() = amount
        }
    }

    /** A charging station for electric vehicles, with its charging points (EVSE, as in OCPI). */
    data class ChargingStation(
        override val id: String,
        val gtfsId: String?,
        val position: LatLng,
        override val distance: Int?,
        val title: String,
        val operator: String?,
        val evses: List<Evse>,
        override val actions: List<Action>,
        override val description: String?,
        val realTime: Boolean,
        val numberOfTerminal: Int?,
        val availableTerminal: Int
    ) : Place() {
        /**
         * The four shared members read gtfsId, position, title and operator, so operatorId holds
         * whatever string operator holds.
         */
        override val gisTypeId: String? get() = gtfsId
        override val latLng: LatLng get() = position
        override val name: String get() = title
        override val operatorId: String? get() = operator

        /**
         * One charging point: its capabilities, a single status and the connectors it offers.
         */
        data class Evse(
            val id: String,
            val capabilities: List<Capabilities>,
            val status: Status,
            val connectors: List<Connector>
        ) {
            /**
             * Constant names follow OCPI capability values, and Kotlin's valueOf is exact and
             * case-sensitive, so name-based lookups match only identically spelled strings.
             */
            enum class Capabilities {
                CHARGING_PROFILE_CAPABLE,
                CHARGING_PREFERENCES_CAPABLE,
                CHIP_CARD_SUPPORT,
                CONTACTLESS_CARD_SUPPORT,
                CREDIT_CARD_PAYABLE,
                DEBIT_CARD_PAYABLE,
                PED_TERMINAL,
                REMOTE_START_STOP_CAPABLE,
                RESERVABLE,
                RFID_READER,
                START_SESSION_CONNECTOR_REQUIRED,
                TOKEN_GROUP_CAPABLE,
                UNLOCK_CAPABLE
            }

            /**
             * UNKNOWN gives a value for states outside the other eight constants.
             */
            enum class Status {
                AVAILABLE,
                BLOCKED,
                CHARGING,
                INOPERATIVE,
                OUTOFORDER,
                PLANNED,
                REMOVED,
                RESERVED,
                UNKNOWN
            }

            /** @property power the maximum power, in watts */
            data class Connector(
                val id: String,
                val power: Int,
                val standard: Standard,
                val powerType: PowerType
            ) {
                /**
                 * Constants such as IEC_60309_2_single_16 mix letter case as written; valueOf
                 * matches names exactly, so a lookup must keep that spelling.
                 */
                enum class Standard {
                    CHADEMO,
                    DOMESTIC_A,
                    DOMESTIC_B,
                    DOMESTIC_C,
                    DOMESTIC_D,
                    DOMESTIC_E,
                    DOMESTIC_F,
                    DOMESTIC_G,
                    DOMESTIC_H,
                    DOMESTIC_I,
                    DOMESTIC_J,
                    DOMESTIC_K,
                    DOMESTIC_L,
                    IEC_60309_2_single_16,
                    IEC_60309_2_three_16,
                    IEC_60309_2_three_32,
                    IEC_60309_2_three_64,
                    IEC_62196_T1,
                    IEC_62196_T1_COMBO,
                    IEC_62196_T2,
                    IEC_62196_T2_COMBO,
                    IEC_62196_T3A,
                    IEC_62196_T3C,
                    PANTOGRAPH_BOTTOM_UP,
                    PANTOGRAPH_TOP_DOWN,
                    TESLA_R,
                    TESLA_S
                }

                /**
                 * Supply kinds: single-phase AC, three-phase AC and DC.
                 */
                enum class PowerType {
                    AC_1_PHASE,
                    AC_3_PHASE,
                    DC
                }
            }
        }
    }

    /** A secure (closed) bike park. The stand counts are -1 when the server does not know them. */
    data class SecureBikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val operatorId: String?,
        override val actions: List<Action>,
        override val description: String?,
        val city: String?,
        val coveredBikeStands: Int,
        val secureBikeStands: Int,
        val availableStands: Int,
        val address: String?
    ) : Place()

    /** A bike park. The capacity is -1 when the server does not know it. */
    data class BikePark(
        override val id: String,
        val gisId: String?,
        val position: LatLng,
        override val distance: Int?,
        override val name: String,
        val city: String?,
        val capacity: Int,
        override val description: String?,
        override val actions: List<Action>,
        override val operatorId: String? = null
    ) : Place() {
        /**
         * Maps gisTypeId and latLng onto gisId and position; operatorId alone has a default of
         * null, so callers may omit it.
         */
        override val gisTypeId: String? get() = gisId
        override val latLng: LatLng get() = position
    }

    /** A bike rental agency (a shop that rents bikes). */
    data class BikeRentalAgency(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val address: String?
    ) : Place()

    /** A car park. The counts are -1 when the server does not know them. */
    data class Park(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val capacity: Int,
        val availableSpaces: Int
    ) : Place()

    /** A park-and-ride. The counts are -1 when the server does not know them. */
    data class ParkAndRide(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val capacity: Int,
        val availableSpaces: Int
    ) : Place()

    /** A point of sale of the network's tickets. */
    data class PointOfSale(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val address: String?
    ) : Place()

    /** A point of interest of the network's area, of a [category]. */
    data class PointOfInterest(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val category: String?,
        val address: String?
    ) : Place()

    /** A free-floating vehicle (car, scooter, kick scooter...) of an operator. */
    data class FreeFloatingVehicle(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val mode: Modes
    ) : Place()

    /** A ridesharing station (a meeting point of ridesharing). */
    data class RideSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>
    ) : Place()

    /** A ridesharing park. The capacity is -1 when the server does not know it. */
    data class RideSharingPark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>,
        val capacity: Int
    ) : Place()

    /** A ridesharing ad: a ride offered from this place. */
    data class RideSharingAd(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val description: String?,
        override val operatorId: String?,
        override val actions: List<Action>
    ) : Place()
}
