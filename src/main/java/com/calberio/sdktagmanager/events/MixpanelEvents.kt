package com.calberio.sdktagmanager.events

/**
 * An event name that can be sent to Mixpanel (and Batch) through [com.calberio.sdktagmanager.TrackBuilder].
 */
interface MixpanelEvents {
    val value: String
}
