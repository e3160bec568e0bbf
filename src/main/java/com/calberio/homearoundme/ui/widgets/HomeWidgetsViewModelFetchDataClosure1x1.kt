/*
 * Turns a nullable-section flow into a flow of section lists. Each collection re-collects the
 * source through FetchDataCollector.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeWidgetsViewModelFetchDataClosure1x1(private val source: Flow<Section?>) : Flow<List<Section>> {
    override suspend fun collect(collector: FlowCollector<List<Section>>) {
        // A null upstream value reaches downstream as an empty list.
        source.collect(FetchDataCollector(collector))
    }
}
