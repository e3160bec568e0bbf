/*
 * Fills a TrackBuilder with the RI_FILTER event. Its RI_CATEGORY extra is the tab's enum name in
 * lower case, e.g. TRANSPORT gives "transport".
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

internal class RouteViewModelOnTabSelectedClosure(
    private val tab: RouteTabs.Itinerary
) : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.RI_FILTER.value) {
            extras(Events.RI_CATEGORY.value to tab.name.lowercase())
        }
    }
}
