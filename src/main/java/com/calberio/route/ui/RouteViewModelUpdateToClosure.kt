package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

/**
 * Updates [JourneyRequest] params to change to poi.
 *
 * @property newTo the new POI to use as to place.
 */
internal class RouteViewModelUpdateToClosure(
    private val newTo: Poi
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(to = JourneyRequest.To(newTo))
}
