/*
 * Fills a TrackBuilder with the NEXT_RI event; the captured type string goes into its
 * TRIP_DATE_TYPE extra.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

internal class RouteViewModelTagNextRiClosure(
    private val type: String
) : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.NEXT_RI.value) {
            extras(Events.TRIP_DATE_TYPE.value to type)
        }
    }
}
