/*
 * Adds the home shutter history event to a tracking call's Mixpanel events.
 */
package com.`is`.android.domain.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object DefaultGetFavoriteDestinationUseCaseToRecentItemClosure1x1 : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.HOME_SHUTTER_HISTORY.value)
    }
}
