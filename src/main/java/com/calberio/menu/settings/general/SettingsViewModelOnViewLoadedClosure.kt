/*
 * Stateless tracking action that sends the settings Xiti event, set up as a page view under the
 * settings chapter.
 */
package com.calberio.menu.settings.general

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

/**
 * Xiti track action
 */
internal object SettingsViewModelOnViewLoadedClosure : (@JvmSuppressWildcards TrackBuilder) -> Unit {

    override fun invoke(track: TrackBuilder) {
        // The block runs against the builder for this event, so the unqualified assignments set
        // its fields.
        track.xiti(XitiEvents.SETTINGS.value) {
            // Xiti parameter for this screen
            ticketing = false
            page()
            chapter1 = XitiChapters.SETTINGS.value
        }
    }
}
