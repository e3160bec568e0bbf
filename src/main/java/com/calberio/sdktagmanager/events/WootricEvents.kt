package com.calberio.sdktagmanager.events

/**
 * Screens on which a Wootric survey can be shown.
 */
enum class WootricEvents {
    SETTINGS,
}
