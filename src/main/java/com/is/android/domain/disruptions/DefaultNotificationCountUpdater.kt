package com.`is`.android.domain.disruptions

import android.content.Context
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl

/**
 * Keeps the count of unread notifications (disruptions on the favourite lines) up to date for the main screen.
 * The count comes with the favourites part: it is read from FavoritesManagerImpl's favourite lines through
 * DefaultNotificationCountUpdaterInvokeInlinedMapClosure, which needs them.
 */
class DefaultNotificationCountUpdater(
    private val context: Context,
    private val favoritesManager: FavoritesManagerImpl,
    private val disruptionRepository: DisruptionRepository?,
) : NotificationCountUpdater
