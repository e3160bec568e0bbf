/*
 * Turns each store response from an upstream flow into a result list of network plans filtered by
 * source and name, then forwards it to the downstream collector. Loading, no-new-data and error
 * states become fixed success lists, and an error result inside data passes through unchanged.
 * Successful data goes through the use case's performFilter, and each match's group item plans are
 * wrapped and flattened into one list. Each upstream value produces exactly one downstream
 * emission, in the same order.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import kotlinx.coroutines.flow.FlowCollector

class GetPlansBySourceAndNameUseCaseStreamMapCollector<T>(
    val collector: FlowCollector<Result<List<NetworkPlan>>>,
    val useCase: GetPlansBySourceAndNameUseCase,
    val source: PlanInfo.Source,
    val name: String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value must be a StoreResponse or the cast throws ClassCastException; the generic
        // payload type is not checked at this point.
        val response = value as StoreResponse<Result<List<PlanInfo>>>
        // Loading yields an empty list, missing data and errors yield a single NoResult entry
        val networkPlanBySourceList: Result<List<NetworkPlan>> = when (response) {
            is StoreResponse.Loading -> Result.Success(emptyList())
            is StoreResponse.NoNewData -> Result.Success(listOf(NetworkPlan.NoResult))
            is StoreResponse.Error -> Result.Success(listOf(NetworkPlan.NoResult))
            is StoreResponse.Data -> when (val result = response.value) {
                is Result.Error -> result
                else -> {
                    // Any Result other than Error is treated as Success, so another Result subtype
                    // would fail this cast.
                    val planInfoList: List<PlanInfo> = (result as Result.Success<List<PlanInfo>>).data
                    // Filtering runs before grouping, so only entries kept by performFilter for
                    // this source and name contribute plans.
                    val filterByNameValue: Iterable<PlanInfo> = useCase.performFilter(planInfoList, source, name)
                    val groupItems = ArrayList<List<NetworkPlan>>()
                    for (item in filterByNameValue) {
                        val maps: Iterable<Plan> = item.toGroupItem().maps
                        val list = ArrayList<NetworkPlan>()
                        for (plan in maps) {
                            list.add(NetworkPlan.PlanItem(plan))
                        }
                        groupItems.add(list)
                    }
                    // Two matches with 2 and 3 maps give one list of 5 PlanItems in filter order;
                    // no matches give an empty success rather than NoResult.
                    Result.Success(groupItems.flatten())
                }
            }
        }
        collector.emit(networkPlanBySourceList)
    }
}
