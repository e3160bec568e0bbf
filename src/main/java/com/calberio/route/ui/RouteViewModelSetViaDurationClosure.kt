package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/**
 * Updates [JourneyRequest] params to set duration of via at given index.
 *
 * @property viaIndex the index of the via to update.
 * @property duration the duration to add to the via.
 */
internal class RouteViewModelSetViaDurationClosure(
    private val viaIndex: Int,
    private val duration: Int?
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(viaList = updateParams.viaList.toMutableList().apply {
            this[viaIndex] = this[viaIndex].copy(duration = duration)
        })
}
