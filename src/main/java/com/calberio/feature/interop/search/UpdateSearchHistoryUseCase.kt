package com.calberio.feature.interop.search

import com.calberio.model.core.data.place.CheckPlacePoi

/**
 * Replaces the places of the search history by their checked versions (moved, renamed or to delete).
 */
interface UpdateSearchHistoryUseCase {
    suspend operator fun invoke(places: List<CheckPlacePoi>)
}
