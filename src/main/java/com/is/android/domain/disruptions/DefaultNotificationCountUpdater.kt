package com.`is`.android.domain.disruptions

import android.content.Context
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl

/**
 * Keeps the count of unread notifications (disruptions on the favourite lines) up to date for the main screen.
 * Its count comes with the favourite lines (FavoritesManagerImpl.favoriteLines, read through
 * [DefaultNotificationCountUpdaterInvokeInlinedMapClosure]).
 */
class DefaultNotificationCountUpdater(
    private val context: Context,
    private val favoritesManager: FavoritesManagerImpl,
    private val disruptionRepository: DisruptionRepository?,
) : NotificationCountUpdater
