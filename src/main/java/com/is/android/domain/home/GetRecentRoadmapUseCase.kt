package com.`is`.android.domain.home

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The recent journeys (RECENT_ROADMAP) widget. Nothing in this app keeps a journey (the roadmap's save and the journeys' local store are absent),
 * so it has none: the widget shows its placeholder where the layout asks for one.
 */
class GetRecentRoadmapUseCase : WidgetDataProvider {

    override val provides: HomePanelsV2
        get() = HomePanelsV2.RECENT_ROADMAP

    /**
     * Each call emits a single null, then completes, so the widget never gets a section.
     */
    override fun invoke(): Flow<Section?> = flowOf(null)
}
