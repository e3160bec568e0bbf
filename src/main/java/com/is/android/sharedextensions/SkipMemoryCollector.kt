/*
 * Forwards every StoreResponse to the wrapped collector except Loading, which is dropped, so
 * downstream sees only data, no-new-data and error responses.
 */
package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class SkipMemoryCollector<T>(
    private val collector: FlowCollector<StoreResponse<T>>
) : FlowCollector<StoreResponse<T>> {
    override suspend fun emit(value: StoreResponse<T>) {
        if (value !is StoreResponse.Loading) {
            collector.emit(value)
        }
    }
}
