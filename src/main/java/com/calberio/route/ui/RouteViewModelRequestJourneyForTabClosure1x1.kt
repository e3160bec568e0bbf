/*
 * Suspend closure that clears an itinerary tab's time by publishing the tab paired with null.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdk.result.Event

import kotlinx.coroutines.CoroutineScope

internal class RouteViewModelRequestJourneyForTabClosure1x1(
    private val viewModel: RouteViewModel,
    private val tab: RouteTabs.Itinerary
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pair is written directly, with no switch to the main dispatcher.
        viewModel._tabTime.value = Event(tab to null)
    }
}
