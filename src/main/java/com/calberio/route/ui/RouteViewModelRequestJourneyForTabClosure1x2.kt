/*
 * Suspend closure that takes a fastest time for an itinerary tab, caches it in tabTimes, publishes
 * it on the main dispatcher and then stops.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdk.result.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

internal class RouteViewModelRequestJourneyForTabClosure1x2(
    private val viewModel: RouteViewModel,
    private val tab: RouteTabs.Itinerary,
    private val isResultEstimated: Boolean
) : suspend (CoroutineScope) -> Unit {
    // Publishes the first fastest time received for the tab, then cancels the collecting scope.
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            journeyFastestTime(tab.name, res, isResultEstimated).collect { value ->
                tabTimes[tab] = value
                // Only the published holder is written on the main dispatcher; the cache write
                // happens before it.
                withContext(coroutineDispatcher.main) {
                    _tabTime.value = Event(tab to value)
                }
                // Cancelling the passed scope stops collection, so later values are neither cached
                // nor published.
                scope.cancel()
            }
        }
    }
}
