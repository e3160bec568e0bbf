package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/**
 * Updates [JourneyRequest] params to set [JourneyRequest.disableAlerts] to true.
 */
internal object RouteViewModelRefreshWithoutDisruptionClosure : Function1<JourneyRequest, JourneyRequest> {
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(disableAlerts = true)
}
