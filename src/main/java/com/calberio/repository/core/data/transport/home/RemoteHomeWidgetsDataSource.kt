package com.calberio.repository.core.data.transport.home

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.layouts.toHomeWidgetsModel

/** The home widgets that the server sets for the current network: the live ones and the standard ones. */
class RemoteHomeWidgetsDataSource(
    private val apiService: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun getHomeWidgets(): Result<LayoutItems.HomeWidgets> =
        networkCall { apiService.getHomeWidgets(appNetworkManager.id) }.map { it.toHomeWidgetsModel() }
}
