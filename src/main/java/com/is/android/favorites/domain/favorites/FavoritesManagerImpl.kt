package com.`is`.android.favorites.domain.favorites

import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/**
 * The user's favourites (places, lines, schedules). The favourites' storage (FavoriteRepository, FavoritesDatabase)
 * is not in this build yet: until it comes, the user has no favourite schedule.
 */
class FavoritesManagerImpl : FavoritesManager {
    override fun getFavSchedules(): List<IFavoriteSchedule<*>> = emptyList()
}
