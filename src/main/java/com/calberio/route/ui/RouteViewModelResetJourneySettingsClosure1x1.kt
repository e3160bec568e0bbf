/*
 * Ignores the JourneyRequest it is handed and returns the one captured at construction, unchanged.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/** Replaces the search by [request]. */
internal class RouteViewModelResetJourneySettingsClosure1x1(
    private val request: JourneyRequest
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest = request
}
