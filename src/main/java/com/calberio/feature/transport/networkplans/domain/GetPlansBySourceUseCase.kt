package com.calberio.feature.transport.networkplans.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The plans of one source: a row for each named group, the plans of the unnamed groups as rows of their own. */
interface GetPlansBySourceUseCase {
    operator fun invoke(source: PlanInfo.Source): Flow<Result<List<NetworkPlan>>>
}

class DefaultGetPlansBySourceUseCase(private val networkPlanRepository: NetworkPlanRepository) : GetPlansBySourceUseCase {

    override fun invoke(source: PlanInfo.Source): Flow<Result<List<NetworkPlan>>> =
        networkPlanRepository.maps.stream(StoreRequest.cached(Unit, refresh = true)).map { response ->
            when (response) {
                is StoreResponse.Loading -> Result.Success(emptyList())
                is StoreResponse.NoNewData, is StoreResponse.Error -> Result.Success(listOf(NetworkPlan.NoResult))
                is StoreResponse.Data -> when (val result = response.value) {
                    is Result.Error -> result
                    is Result.Success -> Result.Success(groupBySourceAndName(result.data, source))
                }
            }
        }

    companion object {
        /** The named groups of [source] (one row each, the groups of the same name joined) and the plans of its unnamed ones. */
        fun groupBySourceAndName(plans: List<PlanInfo>, source: PlanInfo.Source): List<NetworkPlan> {
            val rows = plans.filter { it.source == source }
                .groupBy { it.code }
                .flatMap { (name, groups) ->
                    val maps = groups.flatMap { it.toGroupItem().maps }
                    if (name == null) maps.map { NetworkPlan.PlanItem(it) }
                    else listOf(NetworkPlan.GroupItem(source, name, maps))
                }
            return rows.ifEmpty { listOf(NetworkPlan.NoResult) }
        }
    }
}
