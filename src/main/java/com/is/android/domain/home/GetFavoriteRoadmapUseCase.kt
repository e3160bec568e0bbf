package com.`is`.android.domain.home

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The saved journeys of the new layout (SAVED_ROADMAPS_V2) widget. Nothing in this app keeps a journey (the roadmap's save and the journeys' local store are absent),
 * so it has none: the widget shows its placeholder where the layout asks for one.
 */
class GetFavoriteRoadmapUseCase : WidgetDataProvider {

    override val provides: HomePanelsV2
        get() = HomePanelsV2.SAVED_ROADMAPS_V2

    override fun invoke(): Flow<Section?> = flowOf(null)
}
