/*
 * Requests journeys for the given mode, passes repository errors back unchanged and reduces a
 * successful response to its estimatedResults flag.
 */
package com.calberio.route.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.repository.journey.data.JourneyRepository

class RequestJourneyUseCase(private val repository: JourneyRepository) {
    suspend operator fun invoke(mode: String, parameters: JourneyRequest): Result<Boolean> = when(val result = repository.requestJourney(mode, parameters)) {
        is Result.Error -> result
        is Result.Success -> Result.Success(result.data.estimatedResults)
    }
}
