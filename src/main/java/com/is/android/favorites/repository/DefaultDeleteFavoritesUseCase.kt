/*
 * Empties every table of the favourites database on the IO dispatcher, because Room's
 * clearAllTables blocks and refuses to run on the main thread.
 */
package com.`is`.android.favorites.repository

import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes every favourite stored on the device. */
class DefaultDeleteFavoritesUseCase(private val database: FavoritesDatabase) : DeleteFavoritesUseCase {
    override suspend fun invoke() = withContext(Dispatchers.IO) { database.clearAllTables() }
}
