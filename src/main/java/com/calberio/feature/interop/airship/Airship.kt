package com.calberio.feature.interop.airship

/**
 * The Airship push SDK, when its feature module is loaded.
 */
interface Airship {
    /** The Airship channel of this installation, null until Airship has created it. */
    val channelId: String?
}
