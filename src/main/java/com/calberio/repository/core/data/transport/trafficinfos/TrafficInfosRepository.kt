package com.calberio.repository.core.data.transport.trafficinfos

import com.calberio.core.utilities.result.Result

/** Road traffic alerts: the places the signed-in user follows. */
interface TrafficInfosRepository {

    /** The user's subscriptions; an error when the user is not signed in or the server cannot be reached. */
    suspend fun getSubscriptions(): Result<List<TrafficInfoSubscription>>

    /** Turns the alerts of [subscription] on or off; the subscription as the server saved it. */
    suspend fun setSubscriptionEnabled(subscription: TrafficInfoSubscription, enabled: Boolean): Result<TrafficInfoSubscription>
}
