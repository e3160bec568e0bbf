package com.calberio.sdktagmanager.events

/**
 * Events sent to the business-intelligence tracker.
 */
enum class BIEvents(val value: String) {
    START_JOURNEY("start_journey"),
}
