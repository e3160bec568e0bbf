/*
 * Turns the layouts' journey-option responses into settings data: each response is keyed by its
 * section label and holds one mode option per section. A section's option is enabled when its mode
 * is in the allowed set. It also carries the operators found among the network's brands and the
 * section's other modes as connections.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.uicomponents.data.SettingsJourneyModeOptions
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.dropbox.android.external.store4.get

private fun List<JourneyOptionResponse>.createSettingModesList(
    savedModes: Set<Modes>,
    network: AppNetwork
): Map<String, List<SettingsJourneyModeOptions.ModeOption>> = associate { response: JourneyOptionResponse ->
    val modeOptions = response.sections.map { section ->
        val mode = Modes.fromEnum(section.displayMode)
        // A mode that maps to null can never be in the set of non-null modes, so it counts as
        // disabled.
        val isEnabled =
            Modes.fromEnumNullable(section.displayMode) in savedModes
        // Operator ids that are not among the network's brands are dropped, and a null operator
        // list gives an empty one.
        val operators = section.operators?.mapNotNull { opsId ->
            val operator = network.brands[opsId]
            operator?.let {
                SettingsJourneyModeOptions.Operator(
                    id = operator.id,
                    name = operator.name,
                    logoUrl = operator.logoUrl
                )
            }
        } ?: emptyList()

        // Only an explicit false hides connections; for example modes [BUS, TRAM] with display
        // mode BUS give [TRAM].
        val connections = when {
            section.showChildren == false -> emptyList()
            else -> section.modes.filter { it != section.displayMode }.mapNotNull { modeName ->
                Modes.fromEnumNullable(modeName)
            }
        }

        SettingsJourneyModeOptions.ModeOption(
            mode = mode,
            displayMode = isEnabled,
            operators = operators,
            connections = connections,
        )
    }
    // Throws when a response has no label; with duplicate labels, associate keeps the last one.
    response.sectionLabel!! to modeOptions
}

/**
 * The journey options of the network's layouts, by section label: each mode of a section, enabled when it is one of
 * [invoke]'s allowed modes.
 */
class FetchJourneyOptionsUseCase(
    private val layoutsRepository: LayoutsRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    /**
     * The store's get suspends until it has data, which may come from cache, and its failures
     * propagate to the caller.
     */
    suspend operator fun invoke(allowedModes: Set<Modes>): Map<String, List<SettingsJourneyModeOptions.ModeOption>> =
        layoutsRepository.journeyOptions.get(Unit).createSettingModesList(allowedModes, appNetworkManager.network)
}
