/*
 * Stateless function object that builds a request with origin and destination swapped, leaving
 * every other field as copy keeps it.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest

/**
 * Updates [JourneyRequest] params to swap origin and destination.
 */
internal object RouteViewModelSwapFromToClosure : Function1<JourneyRequest, JourneyRequest> {
    /**
     * A missing endpoint or poi leaves the opposite side null; for example, a null destination poi
     * gives a null from.
     */
    override fun invoke(updateParams: JourneyRequest): JourneyRequest =
        updateParams.copy(
            from = updateParams.to?.poi?.let { JourneyRequest.From(it) },
            to = updateParams.from?.poi?.let { JourneyRequest.To(it) }
        )
}
