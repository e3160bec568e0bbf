package com.calberio.repository.searchplace.data

import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The search history on the device (Room "SearchPlaces"); the favourite places come from [favoritesManager]. */
class PlaceLocalDataSource(
    private val favoritesManager: FavoritesManagerImpl,
    private val placeDao: PlaceDao,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    suspend fun getRecentPlaces(): List<PlaceEntity> = withContext(dispatcherProvider.io) { placeDao.getAll() }

    fun recentPlaces(): Flow<List<PlaceEntity>> = placeDao.observeAll()

    /**
     * Puts [place] first in the history: the same place (same id, or same name at the same point) is kept once,
     * and only the [max] most recent places are kept.
     */
    suspend fun addRecentPlace(place: PlaceEntity, max: Int) = withContext(dispatcherProvider.io) {
        val places = placeDao.getAll()
        places.filter { it.id != place.id && it.name == place.name && it.lat == place.lat && it.lon == place.lon }
            .forEach { placeDao.delete(it.id) }
        // Two choices within one millisecond still keep their order
        val lastUsed = maxOf(System.currentTimeMillis(), (places.firstOrNull()?.lastUsed ?: 0L) + 1)
        placeDao.insert(place.copy(lastUsed = lastUsed))
        placeDao.keepLatest(max)
    }

    /** Replaces the history place [previousId] by [place], at the same rank. */
    suspend fun replaceRecentPlace(previousId: String, place: PlaceEntity) = withContext(dispatcherProvider.io) {
        val previous = placeDao.get(previousId) ?: return@withContext
        placeDao.delete(previousId)
        placeDao.insert(place.copy(lastUsed = previous.lastUsed))
    }

    suspend fun deleteRecentPlace(id: String) = withContext(dispatcherProvider.io) { placeDao.delete(id) }

    suspend fun deleteAllRecentPlaces() = withContext(dispatcherProvider.io) { placeDao.deleteAll() }

    suspend fun getFavoritePlaces(): List<IFavoritePlace<Any>> = withContext(dispatcherProvider.io) { favoritesManager.getFavPlaces() }

    suspend fun addFavoritePlace(item: FavoritePlaceRequest): Result<Unit> = favoritesManager.addFavoritePlace(item)
}
