package com.calberio.ktulu.schedules.model

/**
 * The transport modes of the schedules (see [toModeModel] for the server names).
 */
enum class Mode {
    BUS,
    VTC,
    TAXI,
    TRAM,
    TOD,
    METRO,
    TRAIN,
    WALK,
    BIKE,
    E_BIKE,
    KICK_SCOOTER,
    FLIGHT,
    AERIAL_LIFT,
    COACH,
    FUNICULAR,
    REGIONAL_RAIL,
    RAIL_SHUTTLE,
    SCOOTER,
    FERRY,
    TRAIN_RAPID_TRANSIT,
    SHUTTLE,
    LOCAL_TRAIN,
    RAPID_TRANSIT,
    RIDE_SHARING,
    CAR
}
