package com.calberio.model.feature.homearoundme

import com.calberio.model.core.data.layouts.HomePanelsV2
import kotlinx.coroutines.flow.Flow

/**
 * Gives the content of the home widget it [provides].
 */
interface WidgetDataProvider {
    val provides: HomePanelsV2

    operator fun invoke(): Flow<Section?>
}
