/*
 * Passes each incoming StoreResponse through mapData with block and forwards the result to the
 * wrapped collector.
 */
package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class MapDataCollector<T, R>(
    private val collector: FlowCollector<StoreResponse<R>>,
    private val block: (T) -> R
) : FlowCollector<StoreResponse<T>> {
    override suspend fun emit(value: StoreResponse<T>) {
        collector.emit(value.mapData(block))
    }
}
