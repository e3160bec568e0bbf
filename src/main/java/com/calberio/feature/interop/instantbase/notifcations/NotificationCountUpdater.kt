package com.calberio.feature.interop.instantbase.notifcations

/**
 * Keeps the count of unread notifications (disruptions on the favorite lines) up to date for the main screen.
 * No caller uses a member of it through this interface yet.
 */
interface NotificationCountUpdater
