package com.calberio.model.core.data.transport

/**
 * What a journey step uses, as the server names it: a transport [Mode], a [Poi] (e.g. a kick scooter station),
 * or another [Step] of the journey (a wait, a check-in...).
 */
sealed class Transport {

    data class Mode(val mode: Modes) : Transport()

    data class Poi(val poi: com.calberio.model.core.data.transport.Poi) : Transport()

    data class Step(val name: String) : Transport()

    /** Whether this is the transport mode [mode]. */
    fun innerEquals(mode: Modes): Boolean = this is Mode && this.mode == mode

    companion object {
        /** The steps of a journey that are neither a mode nor a point of interest. */
        private val STEPS = setOf(
            "WAITING",
            "CHECK",
            "DRIVE",
            "VIASTEP",
            "AIRPORT",
            "AIRSECURITY",
            "AIRRESUME",
            "GATE",
            "RIDESHARINGCHECKIN",
            "RIDESHARINGCHECKOUT",
            "CARRENTALCHECKIN",
            "FREEFLOATINGVEHICLECHECKIN",
            "FREEFLOATINGVEHICLECHECKOUT"
        )

        /** The transport named [name] by the server, null when it is unknown. */
        fun from(name: String): Transport? =
            Modes.fromEnumNullable(name)?.let { Mode(it) }
                ?: com.calberio.model.core.data.transport.Poi.from(name)?.let { Poi(it) }
                ?: name.takeIf { it in STEPS }?.let { Step(it) }
    }
}
