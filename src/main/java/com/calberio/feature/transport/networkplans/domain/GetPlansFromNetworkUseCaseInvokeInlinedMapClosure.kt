/*
 * Wraps an upstream flow of store responses as a flow of network plan results, converting each
 * response through the map collector as it is collected. Every collect call collects the upstream
 * again.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetPlansFromNetworkUseCaseInvokeInlinedMapClosure(val upstream: Flow<StoreResponse<Result<List<PlanInfo>>>>) :
    Flow<Result<List<NetworkPlan>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<NetworkPlan>>>) {
        // The Any? type argument lets the collector take upstream values directly and cast them
        // inside emit.
        upstream.collect(GetPlansFromNetworkUseCaseInvokeMapCollector<Any?>(collector))
    }
}
