/*
 * Supplies the configuration panel with a section that holds one card. Calling invoke emits one
 * DataSection. When that card is triggered with a NavigationFragment, it records an analytics
 * event and then opens the settings bottom sheet through that fragment's nav controller.
 */
package com.calberio.homearoundme.domain.home

import com.calberio.homearoundme.ui.home.settings.BottomSheetSettingsFragment
import com.calberio.homearoundme.widgets.ui.CardConfigurationWidget
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Provides the card configuration / settings section.
 */
class GetCardConfigurationUseCase(private val sdkTagManager: SDKTagManager) :
    WidgetDataProvider {
    override val provides: HomePanelsV2
        get() = HomePanelsV2.CONFIGURATION
    /**
     * flowOf emits this single section and then completes, so each collection yields exactly one
     * value.
     */
    override fun invoke(): Flow<Section> = flowOf(
        DataSection(
            cards = listOf(
                CardConfigurationWidget { fragment: NavigationFragment ->
                    sdkTagManager.track {
                        // The same event is sent to both the mixpanel and batch targets, and this
                        // happens before navigation starts.
                        mixpanel(Events.HOME_SHUTTER_WIDGETS)
                        batch(Events.HOME_SHUTTER_WIDGETS)
                    }
                    // Each tap creates a new BottomSheetSettingsFragment instance.
                    fragment.findNavController().navigate(BottomSheetSettingsFragment())
                }
            ),
            containsSeeAll = true
        )
    )
}
