package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

/**
 * Updates [JourneyRequest] params to change from poi.
 *
 * @property newFrom the new POI to use as from place.
 */
internal class RouteViewModelUpdateFromClosure(
    private val newFrom: Poi
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(from = JourneyRequest.From(newFrom))
}
