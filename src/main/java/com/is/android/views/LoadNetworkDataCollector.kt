/*
 * Wraps a downstream collector and forwards only StoreResponse.Data emissions, dropping every
 * other response type without notice.
 */
package com.`is`.android.views

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.network.AppNetwork

import kotlinx.coroutines.flow.FlowCollector

class LoadNetworkDataCollector(
    private val collector: FlowCollector<StoreResponse<AppNetwork>>,
) : FlowCollector<StoreResponse<AppNetwork>> {

    override suspend fun emit(value: StoreResponse<AppNetwork>) {
        // The whole response is forwarded, not its unwrapped value.
        if (value is StoreResponse.Data) {
            collector.emit(value)
        }
    }
}
