/*
 * Removes a favourite place by its id on the IO dispatcher and reports success.
 */
package com.calberio.search.domain

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import kotlinx.coroutines.withContext

/** Removes the user's favourite place of the given id. */
class DeleteFavoritePlaceByIdUseCase(
    private val favoritesManager: FavoritesManagerImpl,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    suspend operator fun invoke(favoriteId: String): Result<Unit> = withContext(dispatcherProvider.io) {
        // An exception from removeFavoritePlace escapes to the caller. It does not become
        // Result.Error, since Success follows unconditionally.
        favoritesManager.removeFavoritePlace(favoriteId)
        Result.Success(Unit)
    }
}
