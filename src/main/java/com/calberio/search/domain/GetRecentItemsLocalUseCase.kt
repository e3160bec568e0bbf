/*
 * Reads the recent places once and converts each to a Poi. A failed read gives an empty list, not
 * an error.
 */
package com.calberio.search.domain

import com.calberio.core.utilities.result.getOrNull
import com.calberio.feature.interop.search.GetSearchHistoryUseCase
import com.calberio.model.core.data.place.Poi
import com.calberio.model.search.data.toPoi
import com.calberio.repository.searchplace.data.PlaceRepository

class GetRecentItemsLocalUseCase(private val placeRepository: PlaceRepository) : GetSearchHistoryUseCase {
    override suspend fun invoke(): List<Poi> = placeRepository.getRecentPlaceItems().getOrNull().orEmpty().map { it.toPoi() }
}
