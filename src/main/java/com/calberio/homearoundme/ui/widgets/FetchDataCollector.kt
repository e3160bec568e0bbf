/*
 * Wraps each nullable section from upstream in a list for a collector that expects section lists.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.flow.FlowCollector

class FetchDataCollector(private val collector: FlowCollector<List<Section>>) : FlowCollector<Section?> {
    override suspend fun emit(value: Section?) {
        // A null value still emits, as an empty list.
        collector.emit(listOfNotNull(value))
    }

}
