/*
 * Builds the journey-mode settings options from the current network's modes, split into
 * public-transport modes and all others. Each mode is marked selected unless the caller excludes
 * it, and it lists the brands that operate it.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes

class GetSettingsModesTripOptionsUseCase(
    private val appNetwork: AppNetworkManager
) {
    /**
     * This is a getter, so each access reads appNetwork.network again.
     */
    private val network: AppNetwork
        get() = appNetwork.network

    operator fun invoke(excludedModes: List<Modes>): SettingsJourneyModeOptions {
        val allowedForMetro = mutableListOf<SettingsJourneyModeOptions.ModeOption>()
        val allowedForCar = mutableListOf<SettingsJourneyModeOptions.ModeOption>()
        // FEEDERPUBLICTRANSPORT never appears as an option, whether or not it is excluded.
        val enabledModes = network.modes - listOf(Modes.FEEDERPUBLICTRANSPORT)
        val allowed = (enabledModes - excludedModes).toSet()
        // The true key fills allowedForMetro and the false key fills allowedForCar; groupBy keeps
        // the network's mode order inside each list.
        enabledModes.groupBy { Modes.PUBLIC_TRANSPORT_MODES.contains(it) }.forEach { (forMetro, modes) ->
            if (forMetro) allowedForMetro.addAll(createSettingModesList(modes, allowed))
            else allowedForCar.addAll(createSettingModesList(modes, allowed))
        }
        return SettingsJourneyModeOptions(allowedForMetro, allowedForCar)
    }

    private fun createSettingModesList(modes: List<Modes>, savedModes: Set<Modes>) =
        modes.map { mode ->
            val isSelected = savedModes.contains(mode)
            // A brand is listed only when exactly one of its modes matches, because singleOrNull
            // gives null for zero or for several matches.
            val allowed = network.brands.values.map {
                // First condition : same mode
                // Second condition : scooter operator modes
                val operatorMode = it.modes.singleOrNull { operatorMode ->
                    operatorMode == mode || hasScooterMode(mode, operatorMode)
                }
                val operator = if (operatorMode != null) {
                    SettingsJourneyModeOptions.Operator(it.id, it.name, it.logoUrl)
                } else null
                operator
            } .filterNotNull()

            SettingsJourneyModeOptions.ModeOption(mode, isSelected, allowed)
        }

    /**
     * FREEFLOATINGSCOOTER matches any brand mode whose mode string is "SCOOTER".
     */
    private fun hasScooterMode(mode: Modes, operatorMode: Modes) = mode == Modes.FREEFLOATINGSCOOTER && operatorMode.mode == "SCOOTER"
}
