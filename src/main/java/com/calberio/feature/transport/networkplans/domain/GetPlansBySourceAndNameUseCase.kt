/*
 * Streams the plans of one named group of a source, read from the stored plans list.
 */
package com.calberio.feature.transport.networkplans.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.Flow

/** The plans of the group of one source and name. */
class GetPlansBySourceAndNameUseCase(private val networkPlanRepository: NetworkPlanRepository) {

    /**
     * Reads the Store with refresh = false, so opening a group does not ask for a new fetch of the
     * list. The stream, this use case, the source and the name go to
     * GetPlansBySourceAndNameUseCaseStreamInlinedMapClosure.
     */
    fun stream(source: PlanInfo.Source, name: String): Flow<Result<List<NetworkPlan>>> =
        GetPlansBySourceAndNameUseCaseStreamInlinedMapClosure(
            networkPlanRepository.maps.stream(StoreRequest.cached(Unit, refresh = false)),
            this,
            source,
            name
        )

    /**
     * A plan must match both source and name. orEmpty makes a null code compare as the empty
     * string, so a plan with no code only matches an empty name.
     */
    fun performFilter(plans: List<PlanInfo>, source: PlanInfo.Source, name: String): Iterable<PlanInfo> =
        plans.filter { it.source == source && it.code.orEmpty() == name }
}
