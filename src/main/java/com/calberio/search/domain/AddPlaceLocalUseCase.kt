package com.calberio.search.domain

import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository

/** Keeps a chosen place first in the search history. */
class AddPlaceLocalUseCase(private val placeRepository: PlaceRepository) {
    suspend operator fun invoke(place: SearchPlace) = placeRepository.addRecentPlace(place)
}
