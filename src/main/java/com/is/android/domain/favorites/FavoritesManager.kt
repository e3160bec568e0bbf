package com.`is`.android.domain.favorites

import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

val FavoritesManager.favSchedules: List<IFavoriteSchedule<*>> get() = getFavSchedules()
