package com.calberio.feature.interop.instantbase.notifcations

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the count of unread notifications (disruptions on the favorite lines) up to date for the main screen.
 */
interface NotificationCountUpdater {

    /** The count of unread notifications, again each time it may have changed. */
    operator fun invoke(): Flow<Int>
}
