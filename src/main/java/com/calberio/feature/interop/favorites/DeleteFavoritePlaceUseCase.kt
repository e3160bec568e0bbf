package com.calberio.feature.interop.favorites

import com.calberio.core.utilities.result.Result

/**
 * Deletes the favorite place [id]; null when there is no such favorite.
 */
interface DeleteFavoritePlaceUseCase {
    suspend operator fun invoke(id: String): Result<Any>?
}
