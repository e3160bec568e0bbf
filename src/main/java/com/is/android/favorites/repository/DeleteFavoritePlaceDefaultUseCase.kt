/*
 * Checks that a favourite place exists before asking the repository to remove it.
 */
package com.`is`.android.favorites.repository

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.DeleteFavoritePlaceUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the favourite place [id]; null when there is no such favourite. */
class DeleteFavoritePlaceDefaultUseCase(private val repository: FavoriteRepository) : DeleteFavoritePlaceUseCase {

    override suspend fun invoke(id: String): Result<Any>? {
        // favPlaces is read on the IO dispatcher because it blocks. If no place has this
        // favoriteId, the method returns null without calling removeFavoritePlace.
        withContext(Dispatchers.IO) { repository.favPlaces.none { it.favoriteId == id } }.let { if (it) return null }
        repository.removeFavoritePlace(id)
        return Result.Success(Unit)
    }
}
