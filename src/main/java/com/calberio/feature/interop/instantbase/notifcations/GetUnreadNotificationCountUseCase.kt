package com.calberio.feature.interop.instantbase.notifcations

import kotlinx.coroutines.flow.Flow

/**
 * Counts the notifications the user has not read.
 */
interface GetUnreadNotificationCountUseCase {
    /** The count, again each time it changes. */
    operator fun invoke(): Flow<Int>
}
