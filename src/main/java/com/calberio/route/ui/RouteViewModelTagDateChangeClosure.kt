/*
 * Fills a TrackBuilder with the TRIP_DATE event; its TRIP_DATE_TYPE extra holds the type string
 * given at construction.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

internal class RouteViewModelTagDateChangeClosure(
    private val type: String
) : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.TRIP_DATE.value) {
            extras(Events.TRIP_DATE_TYPE.value to type)
        }
    }
}
