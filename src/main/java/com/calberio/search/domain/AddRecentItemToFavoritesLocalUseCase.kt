/*
 * Adds a place to favorites through the repository; when numbered favorites are switched on in
 * resources, it first gives the place the lowest free number in the configured range, judged
 * against the cached favorites.
 */
package com.calberio.search.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.R
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

class AddRecentItemToFavoritesLocalUseCase internal constructor(
    private val placeRepository: PlaceRepository,
    private val resources: Resources
) {

    suspend operator fun invoke(item: FavoritePlaceRequest): Result<Unit> {
        return if (!resources.getBoolean(R.bool.has_numbered_favorites)) {
            // Without numbering, the item is added with whatever favoriteId it already carries.
            placeRepository.addFavoritePlace(item)
        } else {
            val minValue = resources.getInteger(R.integer.numbered_favorites_min_value)
            val maxValue = resources.getInteger(R.integer.numbered_favorites_max_value)
            val cachedFavorites = placeRepository.getCachedFavoriteItems()
            when (cachedFavorites) {
                is Result.Success -> {
                    // Give the item the first favorite number in the range that is not taken yet
                    for (i in minValue..maxValue) {
                        // Ids are compared as strings, so with range 1..3 and cached ids "1" and
                        // "3", the item gets "2".
                        if (cachedFavorites.data.none { it.favoriteId == i.toString() }) {
                            item.favoriteId = i.toString()
                            return placeRepository.addFavoritePlace(item)
                        }
                    }
                    // Every number in the range is taken, so nothing is added and an error
                    // carrying the localized message is returned.
                    Result.Error(ArrayIndexOutOfBoundsException(resources.getString(R.string.search_too_many_favorites)))
                }
                is Result.Error -> cachedFavorites
            }
        }
    }
}
