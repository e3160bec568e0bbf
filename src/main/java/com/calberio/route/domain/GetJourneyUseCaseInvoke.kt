package com.calberio.route.domain

import com.calberio.core.utilities.result.Result
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.JourneyItemsContainer
import kotlinx.coroutines.flow.Flow

/** The results of the tab [mode] as rows (sections, journeys, errors); null while the search goes on. */
class GetJourneyUseCase(private val repository: JourneyRepository) {
    operator fun invoke(mode: String): Flow<Result<JourneyItemsContainer>?> =
        GetJourneyUseCaseInvokeInlinedMapClosure(repository.getJourney(mode))
}
