/*
 * Lists the recognized disruption effects, with a lookup that never throws on a bad name.
 */
package com.calberio.ktulu.schedules.model

enum class KnownDisruptionEffects {
    NO_SERVICE,
    REDUCED_SERVICE,
    SIGNIFICANT_DELAYS,
    DETOUR,
    ADDITIONAL_SERVICE,
    MODIFIED_SERVICE,
    STOP_MOVED,
    OTHER_EFFECT,
    UNKNOWN_EFFECT;

    companion object {
        /**
         * Matching is case-sensitive, so only exact constant names such as "DETOUR" succeed.
         */
        fun fromOrNull(value: String): KnownDisruptionEffects? = kotlin.runCatching { valueOf(value) }.getOrNull()
    }
}
