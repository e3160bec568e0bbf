/*
 * Deletes one recent place by its id through the repository, as the shared
 * DeleteSearchHistoryUseCase.
 */
package com.calberio.search.domain

import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.repository.searchplace.data.PlaceRepository

class DeleteSearchItemByIdLocalUseCase(private val placeRepository: PlaceRepository) : DeleteSearchHistoryUseCase {
    override suspend fun invoke(id: String) = placeRepository.deleteRecentPlace(id)
}
