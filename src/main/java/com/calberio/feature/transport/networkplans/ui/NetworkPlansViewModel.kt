/*
 * Merges the chosen plans stream with the set of plans this screen is downloading into one
 * LiveData for the UI. The download start and end calls edit that set, and each change re-emits
 * the last list with updated flags.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansFromNetworkUseCase
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.feature.transport.networkplans.domain.Plan
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

/**
 * The plans of one screen: the network's own plans (source NETWORK), the groups and plans of a source, or the plans
 * of the group [name] of a source. A plan being downloaded shows it.
 */
class NetworkPlansViewModel(
    source: PlanInfo.Source,
    name: String?,
    private val tagManager: SDKTagManager,
    getPlansFromNetwork: GetPlansFromNetworkUseCase,
    getPlansBySource: GetPlansBySourceUseCase,
    getPlansBySourceAndName: GetPlansBySourceAndNameUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Holds the urls of plans whose download this screen started and has not ended. The url is the
     * key, so two plans that share a url share the flag.
     */
    private val downloading = MutableStateFlow<Set<String>>(emptySet())

    /**
     * name wins over source: source NETWORK with a name still reads the group's stream. NETWORK
     * picks the network's own plans only when name is null.
     */
    private val plansOfScreen = when {
        name != null -> getPlansBySourceAndName.stream(source, name)
        source == PlanInfo.Source.NETWORK -> getPlansFromNetwork()
        else -> getPlansBySource(source)
    }

    /**
     * combine re-emits when either side changes, so starting a download reflags the last list
     * without waiting for new data. Only PlanItem rows change; groups, NoResult and errors pass
     * through as they are. flowOn runs the upstream work on the io dispatcher, and asLiveData
     * collects only while the LiveData is observed.
     */
    val plans: LiveData<Result<List<NetworkPlan>>> = plansOfScreen.combine(downloading) { result, urls ->
        when (result) {
            is Result.Success -> Result.Success(result.data.map {
                if (it is NetworkPlan.PlanItem) it.copy(downloading = it.plan.url in urls) else it
            })
            is Result.Error -> result
        }
    }.flowOn(dispatcherProvider.io).asLiveData()

    fun onGroupClicked(group: NetworkPlan.GroupItem) {
        tagManager.track(group.name) {}
    }

    fun onPlanDownloadStarted(plan: Plan) {
        // update applies the change atomically. Adding a url that is already present leaves the
        // set equal, and a StateFlow does not emit an equal value again.
        downloading.update { it + plan.url }
    }

    /** Whether this screen was downloading [plan]; it is not any more. */
    fun onPlanDownloadEnded(plan: Plan): Boolean {
        // Read before the removal. Starting and then ending one plan returns true; ending it a
        // second time returns false.
        val wasDownloading = plan.url in downloading.value
        downloading.update { it - plan.url }
        return wasDownloading
    }
}
