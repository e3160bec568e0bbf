package com.`is`.android.domain.disruptions

import android.content.Context
import androidx.lifecycle.asFlow
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the count of unread notifications (disruptions on the favourite lines) up to date for the main screen:
 * each time the favourite lines change, the count of their unread disruptions.
 */
class DefaultNotificationCountUpdater(
    private val context: Context,
    private val favoritesManager: FavoritesManagerImpl,
    private val disruptionRepository: DisruptionRepository?,
) : NotificationCountUpdater {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Flow<Int> =
        DefaultNotificationCountUpdaterInvokeInlinedMapClosure(
            favoritesManager.favoriteLines.asFlow() as Flow<Resource<List<IFavoriteLine<*>>>>
        ).map { lineIds ->
            when (val unread = disruptionRepository?.getUnreadDisruptions(lineIds.filterNotNull())) {
                is Result.Success -> unread.data.size
                else -> 0
            }
        }
}
