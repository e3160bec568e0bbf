package com.calberio.homearoundme.ui.widgets

import com.calberio.log.Timber
import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.flow.FlowCollector

/** A widget whose data fails shows nothing; the others go on. */
internal class HomeWidgetsViewModelFetchDataClosure1x8x2 : suspend (FlowCollector<List<Section>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Section>>, error: Throwable) {
        Timber.w(error)
    }
}
