/*
 * Stateless single-instance tracking action that reports the settings Wootric event through
 * whichever TrackBuilder it is handed.
 */
package com.calberio.menu.settings.general

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.WootricEvents

/**
 * Track Wootric on settings screen
 */
internal object SettingsViewModelLaunchWootricClosure : (@JvmSuppressWildcards TrackBuilder) -> Unit {

    override fun invoke(track: TrackBuilder) {
        track.wootric(WootricEvents.SETTINGS)
    }
}
