/*
 * Converts a schedules Mode into the app's Modes value, branch by branch; the when has no else, so
 * a new Mode value needs its own branch here.
 */
package com.calberio.model.core.data.transport

import com.calberio.ktulu.schedules.model.Mode

/**
 * The app mode of a schedules (Ktulu) mode.
 */
fun Mode.toLegacy(): Modes = when (this) {
    Mode.BUS -> Modes.BUS
    Mode.VTC -> Modes.VTC
    // The schedules taxi becomes the app's private taxi, whose server name is PRIVATETAXI.
    Mode.TAXI -> Modes.PRIVATETAXI
    Mode.TRAM -> Modes.TRAMWAY
    Mode.TOD -> Modes.TOD
    Mode.METRO -> Modes.METRO
    Mode.TRAIN -> Modes.TRAIN
    Mode.WALK -> Modes.WALK
    // Plain and electric bikes both become BIKE, so the electric kind cannot be recovered
    // afterwards.
    Mode.BIKE, Mode.E_BIKE -> Modes.BIKE
    Mode.KICK_SCOOTER -> Modes.KICKSCOOTER
    Mode.FLIGHT -> Modes.FLIGHT
    Mode.AERIAL_LIFT -> Modes.AERIALLIFT
    Mode.COACH -> Modes.COACH
    Mode.FUNICULAR -> Modes.FUNICULAR
    Mode.REGIONAL_RAIL -> Modes.REGIONALRAIL
    Mode.RAIL_SHUTTLE -> Modes.RAILSHUTTLE
    Mode.SCOOTER -> Modes.SCOOTER
    Mode.FERRY -> Modes.FERRY
    Mode.TRAIN_RAPID_TRANSIT -> Modes.TRAIN_RAPIDTRANSIT
    Mode.SHUTTLE -> Modes.SHUTTLE
    Mode.LOCAL_TRAIN -> Modes.LOCALTRAIN
    Mode.RAPID_TRANSIT -> Modes.RAPIDTRANSIT
    Mode.RIDE_SHARING -> Modes.RIDESHARING
    Mode.CAR -> Modes.CAR
}
