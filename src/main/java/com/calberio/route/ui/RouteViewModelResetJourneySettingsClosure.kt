/*
 * Suspend closure that reapplies journey settings through the view model, from a given request or
 * from fresh params.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

import kotlinx.coroutines.CoroutineScope

internal class RouteViewModelResetJourneySettingsClosure(
    private val journeyRequest: JourneyRequest?,
    private val viewModel: RouteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The passed request comes first; if it and getFreshParams are both null, no update
        // happens.
        val request = journeyRequest
            ?: viewModel.getFreshParams()
            ?: return
        viewModel.updateParams(RouteViewModelResetJourneySettingsClosure1x1(request))
    }
}
