package com.`is`.android.nornetor.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.nornetor.data.itinerary.ItineraryRepository
import com.`is`.android.nornetor.data.itinerary.model.ItineraryParams
import fr.nornetor.core.itinerary.Itinerary

/** The bike itinerary to guide between two points: the first that Nornetor finds; an error when it finds none. */
class BikeGuidingSearchItineraryUseCase(private val repository: ItineraryRepository) {

    suspend operator fun invoke(params: ItineraryParams): Result<Itinerary> =
        when (val result = repository.searchItineraries(params)) {
            is Result.Success -> result.data.firstOrNull()?.let { Result.Success(it) }
                ?: Result.Error(NoSuchElementException("No itinerary"))
            is Result.Error -> result
        }
}
