package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi

/**
 * Updates [JourneyRequest] params to add a new via or update an existing.
 *
 * @property viaIndex the index of the via to update or the index where to add via if not already there.
 * @property via the via to add or updated.
 */
internal class RouteViewModelAddOrUpdateViaClosure(
    private val viaIndex: Int,
    private val via: Poi
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(viaList = updateParams.viaList.toMutableList().apply {
            if (size > viaIndex) {
                this[viaIndex] = this[viaIndex].copy(poi = via)
            } else {
                add(JourneyRequest.Via(via))
            }
        })
}
