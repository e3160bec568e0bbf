/*
 * Declares the default-list use case; filter defaults to none and hasNewFavoritePlaces to false,
 * while cached must be given.
 */
package com.calberio.search.domain

import com.calberio.core.utilities.result.Result
import com.calberio.search.data.place.model.SearchItem

interface GetDefaultSearchItemsUseCase {
    suspend operator fun invoke(
        filter: String? = null,
        cached: Boolean,
        hasNewFavoritePlaces: Boolean = false,
    ): Result<List<SearchItem>>
}
