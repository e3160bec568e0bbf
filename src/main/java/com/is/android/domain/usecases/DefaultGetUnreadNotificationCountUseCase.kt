package com.`is`.android.domain.usecases

import com.calberio.feature.interop.instantbase.notifcations.GetUnreadNotificationCountUseCase
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import kotlinx.coroutines.flow.Flow

/** The count of the user's unread notifications, as the [NotificationCountUpdater] keeps it. */
class DefaultGetUnreadNotificationCountUseCase(private val notificationCountUpdater: NotificationCountUpdater) : GetUnreadNotificationCountUseCase {
    override fun invoke(): Flow<Int> = notificationCountUpdater()
}
