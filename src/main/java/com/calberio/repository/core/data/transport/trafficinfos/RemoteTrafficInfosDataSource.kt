/*
 * Reads and updates traffic alert subscriptions through the InstantCore v3 service, always for the
 * network id that AppNetworkManager holds when the call is made. networkCall turns each Retrofit
 * response into a Result, and map converts a successful body into the app's models.
 */
package com.calberio.repository.core.data.transport.trafficinfos

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall

/** The signed-in user's road traffic alert subscriptions on the current network. */
class RemoteTrafficInfosDataSource(
    private val coreServiceV3: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * Entries that fail to convert are logged and dropped from the list, so one unreadable
     * subscription does not fail the whole result.
     */
    suspend fun getSubscriptions(): Result<List<TrafficInfoSubscription>> =
        networkCall { coreServiceV3.getTrafficInfoSubscriptions(appNetworkManager.id) }
            .map { it.toTrafficInfoSubscriptions() }

    suspend fun updateSubscription(id: String, enabled: Boolean): Result<TrafficInfoSubscription> =
        networkCall {
            // Only the new enabled flag goes in the request body. The answer is converted with
            // toTrafficInfoSubscription, which requires a non-null id and name.
            coreServiceV3.updateTrafficInfoSubscription(appNetworkManager.id, id, TrafficInfoSubscriptionRequest(enabled))
        }.map { it.toTrafficInfoSubscription() }
}
