/*
 * Models the additional-information flags a schedule can carry, and turns their text form back
 * into a constant.
 */
package com.calberio.ktulu.schedules.model

enum class Information {
    ACTIVE_DISRUPTION,
    DATE_OUT_OF_BOUNDS,
    NO_DEPARTURES_KNOWN,
    NO_DEPARTURE_THIS_DAY,
    PARTIAL_TERMINUS,
    TERMINUS;

    companion object {
        /**
         * Null input gives null. Otherwise matching ignores case, so "Terminus" yields TERMINUS,
         * and any unlisted text throws IllegalStateException through error() instead of returning
         * null.
         */
        fun fromString(string: String?): Information? = string?.let {
            when (string.lowercase()) {
                "active_disruption" -> ACTIVE_DISRUPTION
                "no_departure_this_day" -> NO_DEPARTURE_THIS_DAY
                "terminus" -> TERMINUS
                "partial_terminus" -> PARTIAL_TERMINUS
                "date_out_of_bounds" -> DATE_OUT_OF_BOUNDS
                "no_departures_known" -> NO_DEPARTURES_KNOWN
                else -> error("unknown additionalInformation : $string")
            }
        }
    }
}
