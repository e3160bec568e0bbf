package com.calberio.sdktagmanager.trackbuilder

import com.calberio.log.Timber
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.WootricEvents

/**
 * Asks the Wootric delegate to consider showing its survey for [event].
 */
class WootricTrackBuilder(val event: WootricEvents) {

    fun executeTracking(delegate: SDKTagDelegate) {
        try {
            delegate.track(event.name, null, emptyList())
        } catch (e: RuntimeException) {
            // a tracker never stops the app
            Timber.e(e, "Wootric tracking of %s failed", event.name)
        }
    }
}
