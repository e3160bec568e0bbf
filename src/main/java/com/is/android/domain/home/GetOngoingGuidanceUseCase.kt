package com.`is`.android.domain.home

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The guidance in progress, in the ongoing trips widget (its card is GuidanceCard). No screen of this app starts a
 * guidance (the guiding screens that the card opens are absent, and guidingModule's bike guidance has no entry): no section.
 */
class GetOngoingGuidanceUseCase : WidgetDataProvider {

    override val provides: HomePanelsV2
        get() = HomePanelsV2.ONGOING_TRIPS

    /**
     * Emits one null and completes; no guidance ever reaches the ongoing trips widget.
     */
    override fun invoke(): Flow<Section?> = flowOf(null)
}
