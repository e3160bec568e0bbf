/*
 * Exposes the recent places as a flow of Poi lists. Each list the repository emits is converted
 * element by element.
 */
package com.calberio.search.domain

import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.model.core.data.place.Poi
import com.calberio.model.search.data.toPoi
import com.calberio.repository.searchplace.data.PlaceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRecentItemsAsFlowUseCase(private val placeRepository: PlaceRepository) : GetSearchHistoryAsFlowUseCase {
    override fun invoke(): Flow<List<Poi>> = placeRepository.getRecentPlacesAsFlow().map { places -> places.map { it.toPoi() } }
}
