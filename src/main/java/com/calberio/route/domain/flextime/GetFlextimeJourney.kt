package com.calberio.route.domain.flextime

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.route.flextime.Flextime
import com.calberio.repository.journey.data.JourneyRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The flexible times of a search that leaves now: once the public transport journeys are there, the date of the
 * next departures (leave later) and of the previous arrivals (arrive earlier). None for a search at a set time.
 */
class GetFlextimeJourney(private val repository: JourneyRepository) {
    suspend operator fun invoke(request: JourneyRequest): Result<Flextime?> {
        if (request.routeDate != JourneyRequest.RouteDateType.Now || request.from == null || request.to == null) {
            return Result.Success(null)
        }
        return when (val result = repository.getJourney(RouteTabs.Itinerary.TRANSPORT.name).filterNotNull().first()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(
                result.data.groups.firstNotNullOfOrNull { group ->
                    group.results.takeIf { it.nextStartDate != null || it.previousArrivalDate != null }
                }?.let { Flextime(leaveLaterDate = it.nextStartDate, arriveEarlierDate = it.previousArrivalDate) }
            )
        }
    }
}
