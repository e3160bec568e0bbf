package com.calberio.feature.interop.instantbase.notifcations

/**
 * Counts the notifications the user has not read. No caller uses a member of it through this interface yet.
 */
interface GetUnreadNotificationCountUseCase
