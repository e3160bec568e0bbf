/*
 * Unwraps each StoreResponse into its AppNetwork value and passes that value to the downstream
 * collector.
 */
package com.`is`.android.views

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.network.AppNetwork

import kotlinx.coroutines.flow.FlowCollector

class LoadNetworkValueCollector(
    private val collector: FlowCollector<AppNetwork>,
) : FlowCollector<StoreResponse<AppNetwork>> {

    override suspend fun emit(value: StoreResponse<AppNetwork>) {
        // Any response that is not Data makes this cast throw ClassCastException.
        collector.emit((value as StoreResponse.Data).value)
    }
}
