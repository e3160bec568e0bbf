package com.`is`.android.domain.favorites

import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/** The user's favourites, as the legacy screens read them. */
interface FavoritesManager {
    fun getFavSchedules(): List<IFavoriteSchedule<*>>
}

val FavoritesManager.favSchedules: List<IFavoriteSchedule<*>> get() = getFavSchedules()
