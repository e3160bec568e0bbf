/*
 * Adapts a flow of StoreResponse values into a flow of plain AppNetwork values. Each collect call
 * collects the upstream flow again, through LoadNetworkValueCollector, which unwraps every
 * response.
 */
package com.`is`.android.views

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.network.AppNetwork

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainActivityViewModelLoadNetworkInlinedMapClosure(
    private val flow: Flow<StoreResponse<AppNetwork>>,
) : Flow<AppNetwork> {

    override suspend fun collect(collector: FlowCollector<AppNetwork>) {
        flow.collect(LoadNetworkValueCollector(collector))
    }

}
