/*
 * Maps each store response from the plans source into a result list of network plans for the
 * downstream collector, with no filtering. Loading yields an empty success, while no-new-data and
 * error states yield a single NoResult entry. An error result inside data is passed through
 * unchanged. Successful data is logged, and every plan of every entry becomes a PlanItem tagged
 * with its entry's code.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo
import kotlinx.coroutines.flow.FlowCollector

class GetPlansFromNetworkUseCaseInvokeMapCollector<T>(val collector: FlowCollector<Result<List<NetworkPlan>>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a StoreResponse makes this cast throw ClassCastException.
        val response = value as StoreResponse<Result<List<PlanInfo>>>
        // Loading yields an empty list, missing data and errors yield a single NoResult entry
        val networkPlanList: Result<List<NetworkPlan>> = when (response) {
            is StoreResponse.Loading -> Result.Success(emptyList())
            is StoreResponse.NoNewData -> Result.Success(listOf(NetworkPlan.NoResult))
            is StoreResponse.Error -> Result.Success(listOf(NetworkPlan.NoResult))
            is StoreResponse.Data -> when (val result = response.value) {
                is Result.Error -> result
                else -> {
                    val data: List<PlanInfo> = (result as Result.Success<List<PlanInfo>>).data
                    // The whole list is written to the debug log on every data emission.
                    Timber.d("data : ${data}")
                    val groupItems = ArrayList<List<NetworkPlan>>()
                    for (item in data) {
                        // The Plan type here is PlanInfo's nested one; it is copied field by field
                        // into the domain Plan below.
                        val maps: Iterable<PlanInfo.Plan> = item.maps
                        val list = ArrayList<NetworkPlan>()
                        for (plan in maps) {
                            list.add(
                                NetworkPlan.PlanItem(
                                    Plan(
                                        plan.url,
                                        plan.label,
                                        plan.lastModifiedAt,
                                        plan.sizeInMb,
                                        plan.savedFileName,
                                        item.code
                                    )
                                )
                            )
                        }
                        groupItems.add(list)
                    }
                    // Entries with 1 and 2 maps become a flat list of 3 PlanItems in source order;
                    // empty data yields an empty success.
                    Result.Success(groupItems.flatten())
                }
            }
        }
        // Exactly one emission is made per upstream value, after the whole list is built.
        collector.emit(networkPlanList)
    }
}
