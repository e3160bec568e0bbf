package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/**
 * Updates [JourneyRequest] params to remove via at given index.
 *
 * @property index the index of the via to remove.
 */
internal class RouteViewModelRemoveViaClosure(
    private val index: Int
) : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(viaList = updateParams.viaList.apply {
            if (size == 1) {
                clear()
            } else {
                removeAt(index)
            }
        })
}
