/*
 * Exposes a nullable-section flow as a flow of section lists: each collection re-collects the
 * source through a MappingCollector wrapped around the downstream collector.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeWidgetsViewModelClosure2(private val source: Flow<Section?>) : Flow<List<Section>> {
    override suspend fun collect(collector: FlowCollector<List<Section>>) =
        source.collect(MappingCollector(collector))

}
