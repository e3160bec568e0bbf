/*
 * Lists the disruption causes the model recognizes, with a lookup that tolerates unrecognized
 * names.
 */
package com.calberio.ktulu.schedules.model

enum class KnownDisruptionCauses {
    TECHNICAL_PROBLEM,
    STRIKE,
    DEMONSTRATION,
    ACCIDENT,
    HOLIDAY,
    WEATHER,
    MAINTENANCE,
    CONSTRUCTION,
    POLICE_ACTIVITY,
    MEDICAL_EMERGENCY,
    OTHER,
    UNKNOWN;

    companion object {
        /**
         * Only the exact constant name matches, so "strike" gives null rather than STRIKE.
         */
        fun fromOrNull(value: String): KnownDisruptionCauses? = kotlin.runCatching { valueOf(value) }.getOrNull()
    }
}
