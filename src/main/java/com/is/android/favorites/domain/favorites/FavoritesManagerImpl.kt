package com.`is`.android.favorites.domain.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/**
 * The user's favourites (places, lines, schedules). The favourites' storage (FavoriteRepository, FavoritesDatabase)
 * is not in this build yet: until it comes, the user has no favourite line or schedule.
 */
class FavoritesManagerImpl : FavoritesManager {

    val favoriteLines: LiveData<Resource<List<IFavoriteLine<Any>>>> = MutableLiveData(Resource.success(emptyList()))

    override fun getFavSchedules(): List<IFavoriteSchedule<*>> = emptyList()
}
