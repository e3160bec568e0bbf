/*
 * Stores one source's latest section in a shared slot array, then sends the sections from all
 * slots to the producer, in slot order.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class PairCollector(private val pairs: Array<Pair<Boolean, Section?>>, private val index: Int, private val scope: ProducerScope<List<Section>>) : FlowCollector<Section?> {
    override suspend fun emit(value: Section?) {
        pairs[index] = Pair(true, value)
        // Slots that have not emitted yet, and slots holding null, are skipped.
        val result = pairs.filter { it.first }.mapNotNull { it.second }
        scope.send(result)
    }
}
