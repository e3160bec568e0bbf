/*
 * Gives access to the user's traffic alert subscriptions. Reads go straight to the remote source,
 * and a state change reaches the server only when it differs from the subscription's current
 * state.
 */
package com.calberio.repository.core.data.transport.trafficinfos

import com.calberio.core.utilities.result.Result

class DefaultTrafficInfosRepository(
    private val remote: RemoteTrafficInfosDataSource
) : TrafficInfosRepository {

    override suspend fun getSubscriptions(): Result<List<TrafficInfoSubscription>> = remote.getSubscriptions()

    /**
     * An unchanged state returns the given subscription as a success with no network call, so
     * enabling an already enabled subscription hands it back as is.
     */
    override suspend fun setSubscriptionEnabled(
        subscription: TrafficInfoSubscription,
        enabled: Boolean
    ): Result<TrafficInfoSubscription> =
        if (subscription.enabled == enabled) Result.Success(subscription)
        else remote.updateSubscription(subscription.id, enabled)
}
