package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

/** Tags the user's asking to see the map around them. */
internal object HomeMapViewModelAnimateToUserPositionClosure1x2 : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti(Events.AROUND_ME.value)
    }
}
