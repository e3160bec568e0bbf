package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.ViewModel
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo

/** The tabs of the plans: the sources that the network names in its layouts, in its order. */
class NetworkPlansTabViewModel(appNetworkManager: AppNetworkManager) : ViewModel() {

    val sources: List<PlanInfo.Source> = appNetworkManager.network.layouts.networkMapsTabNames.mapNotNull { name ->
        PlanInfo.Source.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
