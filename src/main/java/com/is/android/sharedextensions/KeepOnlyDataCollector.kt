/*
 * Converts a flow of StoreResponse values into plain values, forwarding the payload of Data
 * responses and emitting defaultValue for loading, no-new-data and both error kinds.
 */
package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.FlowCollector

class KeepOnlyDataCollector<T>(
    private val collector: FlowCollector<T>,
    private val defaultValue: T
) : FlowCollector<StoreResponse<T>> {
    override suspend fun emit(value: StoreResponse<T>) {
        // All five response kinds are listed, so each emission yields exactly one value
        // downstream.
        collector.emit(
            when (value) {
                is StoreResponse.Data -> value.value
                is StoreResponse.Loading -> defaultValue
                is StoreResponse.NoNewData -> defaultValue
                is StoreResponse.Error.Exception -> defaultValue
                is StoreResponse.Error.Message -> defaultValue
            }
        )
    }
}
