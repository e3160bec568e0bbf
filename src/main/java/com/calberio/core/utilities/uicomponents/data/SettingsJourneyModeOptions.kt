package com.calberio.core.utilities.uicomponents.data

import com.calberio.model.core.data.transport.Modes

/**
 * The transport modes that a journey search may use, split between public transport ([allowedForMetro])
 * and the other modes ([allowedForCar]).
 */
data class SettingsJourneyModeOptions(
    val allowedForMetro: List<ModeOption>,
    val allowedForCar: List<ModeOption>,
) {
    /**
     * A mode of the journey options: [displayMode] tells whether the user allows it, [operators] are
     * the operators that run it, [connections] the modes reached through it.
     */
    data class ModeOption(
        val mode: Modes,
        val displayMode: Boolean,
        val operators: List<Operator>,
        val connections: List<Modes> = emptyList(),
    )

    /** An operator of a mode, shown with its logo. */
    data class Operator(
        val id: String,
        val name: String,
        val logoUrl: String?,
    )
}
