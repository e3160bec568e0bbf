package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/**
 * Updates [JourneyRequest] params with the new route date.
 */
internal class RouteViewModelOnDateTimeSetClosure1x1(
    private val routeDate: JourneyRequest.RouteDateType,
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(routeDate = routeDate)
}
