/*
 * Fills a TrackBuilder with the RELOAD_RI event through its mixpanel call, adding no extras.
 */
package com.calberio.route.ui

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object RouteViewModelOnClickReloadClosure : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.RELOAD_RI.value)
    }
}
