package com.calberio.feature.interop.route.subscriptions

/**
 * Refreshes the transit passes (subscriptions) of the user, which the journey options take into account.
 */
interface FetchTransitPasses {
    suspend operator fun invoke()
}
