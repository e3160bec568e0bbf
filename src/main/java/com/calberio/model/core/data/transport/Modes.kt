package com.calberio.model.core.data.transport

/**
 * The transport modes the app knows, [mode] being the name the server gives to each.
 */
enum class Modes(val mode: String) {
    // public transport
    BUS("BUS"),
    TRAMWAY("TRAM"),
    METRO("METRO"),
    TRAIN("TRAIN"),
    RAPIDTRANSIT("RAPIDTRANSIT"),
    TRAIN_RAPIDTRANSIT("TRAIN_RAPIDTRANSIT"),
    REGIONALRAIL("REGIONALRAIL"),
    LOCALTRAIN("LOCALTRAIN"),
    RAILSHUTTLE("RAILSHUTTLE"),
    FUNICULAR("FUNICULAR"),
    AERIALLIFT("AERIALLIFT"),
    COACH("COACH"),
    FERRY("FERRY"),
    SHUTTLE("SHUTTLE"),
    TOD("TOD"),
    FEEDERPUBLICTRANSPORT("FEEDERPUBLICTRANSPORT"),
    FLIGHT("FLIGHT"),

    // active and individual modes
    WALK("WALK"),
    BIKE("BIKE"),
    PBIKE("PBIKE"),
    KICKSCOOTER("KICKSCOOTER"),
    SCOOTER("SCOOTER"),
    CAR("CAR"),
    VTC("VTC"),
    PRIVATETAXI("PRIVATETAXI"),
    RIDESHARING("RIDESHARING"),

    // shared vehicles
    CARSHARING("CARSHARING"),
    CARRENTAL("CARRENTAL"),
    CARSHARINGSTATION("CARSHARINGSTATION"),
    BIKESHARINGSTATION("BIKESHARINGSTATION"),
    RIDESHARINGSTATION("RIDESHARINGSTATION"),
    FREEFLOATINGCAR("FREEFLOATINGCAR"),
    FREEFLOATINGKICKSCOOTER("FREEFLOATINGKICKSCOOTER"),
    FREEFLOATINGSCOOTER("FREEFLOATINGSCOOTER"),
    RIDESHARINGAD("RIDESHARINGAD"),

    // parks and check-ins
    PARK("PARK"),
    PARKANDRIDE("PARKANDRIDE"),
    RSP("RIDESHARINGPARK"),
    BIKEPARK("BIKEPARK"),
    SECUREBIKEPARK("SECUREBIKEPARK"),
    CARSTREETPARK("CARSTREETPARK"),
    CARCHECKIN("CARCHECKIN");

    companion object {
        /** The modes of public transport (the "PT" of the server). */
        val PUBLIC_TRANSPORT_MODES: List<Modes> = listOf(
            BUS,
            TRAMWAY,
            METRO,
            TRAIN,
            RAPIDTRANSIT,
            TRAIN_RAPIDTRANSIT,
            REGIONALRAIL,
            LOCALTRAIN,
            RAILSHUTTLE,
            FUNICULAR,
            AERIALLIFT,
            COACH,
            FERRY,
            SHUTTLE,
            TOD
        )

        /**
         * The mode named [mode] by the server (or by its enum name), null when it is unknown.
         */
        fun fromEnumNullable(mode: String?): Modes? =
            mode?.let { name -> values().firstOrNull { it.mode == name } ?: values().firstOrNull { it.name == name } }

        /**
         * The mode named [mode]; throws [IllegalArgumentException] when it is unknown.
         */
        fun fromEnum(mode: String?): Modes =
            fromEnumNullable(mode) ?: throw IllegalArgumentException("Unknown mode : $mode")

        /** Whether the server mode [mode] is a public transport mode. */
        fun isPT(mode: String?): Boolean = fromEnumNullable(mode) in PUBLIC_TRANSPORT_MODES
    }
}
