/*
 * Fetches the launch news of the current network. It wraps the service call in networkCall, so
 * failures come back as a Result.
 */
package com.`is`.android.data.launchnews

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.util.networkCall
import com.`is`.android.data.launchnews.model.LaunchNews

/** The network's launch news, from InstantCore v1. */
class LaunchNewsRemoteDataSource(
    private val service: InstantCoreServiceV1,
    private val appNetworkManager: AppNetworkManager
) {
    /**
     * The network id is read inside the call, so each load uses whichever network is current at
     * that moment.
     */
    suspend fun loadNews(): Result<List<LaunchNews>> = networkCall { service.getLaunchNews(appNetworkManager.id) }
}
