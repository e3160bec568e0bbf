package com.`is`.android.domain.home

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The news feed widget. The app has no news feed service (no call, no model of it): no section. */
class GetNewsFeedUseCase : WidgetDataProvider {

    override val provides: HomePanelsV2
        get() = HomePanelsV2.NEWS_FEED

    /**
     * A single null, then completion: the news feed widget gets nothing.
     */
    override fun invoke(): Flow<Section?> = flowOf(null)
}
