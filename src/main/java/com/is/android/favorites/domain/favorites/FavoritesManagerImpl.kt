package com.`is`.android.favorites.domain.favorites

import androidx.lifecycle.LiveData
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The user's favourites (lines, places, schedules) as the legacy screens, the disruptions and the search read them, from [FavoriteRepository]. */
@Suppress("UNCHECKED_CAST")
class FavoritesManagerImpl : FavoritesManager, KoinComponent {

    private val repository by inject<FavoriteRepository>()

    /** The favourite lines, as the disruptions read them. */
    @get:JvmName("favoriteLinesOfAny")
    val favoriteLines: LiveData<Resource<List<IFavoriteLine<Any>>>>
        get() = repository.favoriteLines as LiveData<Resource<List<IFavoriteLine<Any>>>>

    override fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<Any?>>>> =
        repository.favoriteLines as LiveData<Resource<List<IFavoriteLine<Any?>>>>

    override fun addFavoriteLine(line: ISLine): LiveData<Resource<IFavoriteLine<Any?>>> =
        repository.addFavoriteLine(FavoriteLineRequest(line)) as LiveData<Resource<IFavoriteLine<Any?>>>

    override fun updateFavoriteLine(orderedFavoriteIds: List<String>): LiveData<Resource<Void?>> =
        repository.updateFavoriteLine(orderedFavoriteIds)

    /** A favourite line's id is its line's id: [favoriteId] names it. */
    override fun removeFavoriteLine(lineId: String, favoriteId: String): LiveData<Resource<Void?>> =
        repository.deleteFavoriteLine(favoriteId)

    /** The favourite places, in their order (blocking: off the main thread). */
    fun getFavPlaces(): List<IFavoritePlace<Any>> = repository.favPlaces as List<IFavoritePlace<Any>>

    suspend fun removeFavoritePlace(favoriteId: String) = repository.removeFavoritePlace(favoriteId)

    suspend fun addFavoritePlace(request: FavoritePlaceRequest): Result<Unit> =
        when (val result = repository.addFavoritePlaceAsync(request)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> result
        }
}
