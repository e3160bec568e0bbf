/*
 * Configures a tracking builder by passing the home shutter add-stop event to both its mixpanel
 * and batch calls.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object HomeWidgetsViewModelGetActionSectionIconAndTitleClosure2x1 : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.apply {
            mixpanel(Events.HOME_SHUTTER_ADD_STOP)
            batch(Events.HOME_SHUTTER_ADD_STOP)
        }
    }
}
