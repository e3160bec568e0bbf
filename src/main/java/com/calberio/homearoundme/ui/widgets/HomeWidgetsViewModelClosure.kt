package com.calberio.homearoundme.ui.widgets

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class HomeWidgetsViewModelClosure(private val flows: Array<Flow<Section?>>) : suspend (ProducerScope<List<Section>>) -> Unit {
    // Collects each flow in turn, sending every time the sections received so far
    override suspend fun invoke(scope: ProducerScope<List<Section>>) {
        val pairs = Array<Pair<Boolean, Section?>>(flows.size) { Pair(false, null) }
        flows.forEachIndexed { index, flow -> flow.collect(PairCollector(pairs, index, scope)) }
    }

}
