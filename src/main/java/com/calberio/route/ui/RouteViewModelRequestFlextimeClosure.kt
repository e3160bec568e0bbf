/*
 * The use case runs in the caller's context, and only the LiveData writes move to
 * coroutineDispatcher.main. A null request returns at once, and an error result counts as no
 * flextime and hides the display. Earlier content is kept when nothing is found, and tagFlextime
 * runs only for a found flextime.
 */
package com.calberio.route.ui

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Asks the flexible times of the search [params] and shows them on the transport tab. */
internal class RouteViewModelRequestFlextimeClosure(
    private val params: JourneyRequest?,
    private val viewModel: RouteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val flextime = (getFlextimeJourney(params ?: return) as? Result.Success)?.data
            lastFlextime = flextime
            withContext(coroutineDispatcher.main) {
                flextime?.let { _flextimeContent.value = it }
                // Shown only while the transport tab is the last selected tab.
                _displayFlextime.value = flextime != null && lastTab == RouteTabs.Itinerary.TRANSPORT
                if (flextime != null) tagFlextime()
            }
        }
    }
}
