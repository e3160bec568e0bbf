/*
 * Converts upper-case mode codes into Mode constants by exact text match. Several codes are
 * renamed on the way, for example PRIVATETAXI becomes TAXI and KICKSCOOTER becomes KICK_SCOOTER.
 */
package com.calberio.ktulu.schedules.model

/**
 * Never returns null. Codes in the ignored group throw IllegalStateException with "Not parsed
 * mode", and any other unmatched text throws with "Unknown mode", so the message separates a
 * listed but unsupported code from an unrecognized one. Lower-case input such as "bus" falls into
 * the unknown branch, so callers must catch the exception or filter codes first.
 */
fun String.toModeModel(): Mode =
    when (this) {
        "BUS" -> Mode.BUS
        "VTC" -> Mode.VTC
        "PRIVATETAXI" -> Mode.TAXI
        "TRAM" -> Mode.TRAM
        "TOD" -> Mode.TOD
        "METRO" -> Mode.METRO
        "TRAIN" -> Mode.TRAIN
        "WALK" -> Mode.WALK
        "BIKE" -> Mode.BIKE
        "E_BIKE" -> Mode.E_BIKE
        "KICKSCOOTER" -> Mode.KICK_SCOOTER
        "FLIGHT" -> Mode.FLIGHT
        "AERIALLIFT" -> Mode.AERIAL_LIFT
        "COACH" -> Mode.COACH
        "FUNICULAR" -> Mode.FUNICULAR
        "REGIONALRAIL" -> Mode.REGIONAL_RAIL
        "RAILSHUTTLE" -> Mode.RAIL_SHUTTLE
        "SCOOTER" -> Mode.SCOOTER
        "FERRY" -> Mode.FERRY
        "TRAIN_RAPIDTRANSIT" -> Mode.TRAIN_RAPID_TRANSIT
        "SHUTTLE" -> Mode.SHUTTLE
        "LOCALTRAIN" -> Mode.LOCAL_TRAIN
        "RAPIDTRANSIT" -> Mode.RAPID_TRANSIT
        "RIDESHARING" -> Mode.RIDE_SHARING
        "CAR" -> Mode.CAR

        // Ignored part
        "CARSHARING",
        "PARK",
        "RIDESHARINGPARK",
        "PARKANDRIDE",
        "AIRPARK",
        "CARSTREETPARK",
        "BIKEPARK",
        "SECUREBIKEPARK",
        "WAITING",
        "CHECK",
        "CARCHECKIN",
        "RIDESHARINGCHECKIN",
        "CARRENTALCHECKIN",
        "FREEFLOATINGVEHICLECHECKIN",
        "DRIVE",
        "RIDESHARINGCHECKOUT",
        "FREEFLOATINGVEHICLECHECKOUT",
        "BIKESHARING",
        "FREEFLOATINGKICKSCOOTER",
        "FREEFLOATINGSCOOTER",
        "CARSHARINGSTATION",
        "BIKESHARINGSTATION",
        "RIDESHARINGSTATION",
        "CARRENTAL",
        "VIASTEP",
        "AIRPORT",
        "AIRSECURITY",
        "AIRRESUME",
        "GATE",
        "GE_CARTRAFIC",
        "RIDESHARINGAD",
        "FREEFLOATINGVEHICLEINFORMATION",
        "FEEDERPUBLICTRANSPORT",
        -> error("Not parsed mode : $this")

        else -> error("Unknown mode : $this")
    }
