/*
 * Wraps the favourites service so that its calls return a Result instead of throwing. networkId is
 * bound once and sent with every call.
 */
package com.`is`.android.favorites.repository.remote

import com.calberio.core.utilities.result.Result
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse

/** The signed-in user's favourites on the server, for the network [networkId]. */
class FavoriteRemoteDataSource(private val service: FavoritesService, private val networkId: Int) {

    /**
     * Any exception, whether an HTTP error or a parsing failure, becomes Result.Error.
     */
    suspend fun get(): Result<FavoriteSyncResponse> =
        runCatching { service.get(networkId) }.fold({ Result.Success(it) }, { Result.Error(it) })

    /**
     * On success, the result holds the favourites as the server returns them after the PUT.
     */
    suspend fun put(favorites: FavoriteSyncResponse): Result<FavoriteSyncResponse> =
        runCatching { service.put(networkId, favorites) }.fold({ Result.Success(it) }, { Result.Error(it) })
}
