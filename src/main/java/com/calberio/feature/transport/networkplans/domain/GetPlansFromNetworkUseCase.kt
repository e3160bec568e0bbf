/*
 * Streams the plans list that the network itself describes, read from the repository's legacyMaps
 * Store.
 */
package com.calberio.feature.transport.networkplans.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.Flow

/** The plans that the network itself describes, one row each. */
class GetPlansFromNetworkUseCase(private val networkPlanRepository: NetworkPlanRepository) {

    /**
     * refresh = true gives any cached value and also asks the Store for a fresh fetch. The Store
     * stream goes to GetPlansFromNetworkUseCaseInvokeInlinedMapClosure.
     */
    operator fun invoke(): Flow<Result<List<NetworkPlan>>> =
        GetPlansFromNetworkUseCaseInvokeInlinedMapClosure(
            networkPlanRepository.legacyMaps.stream(StoreRequest.cached(Unit, refresh = true))
        )
}
