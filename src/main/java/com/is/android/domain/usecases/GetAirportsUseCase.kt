/*
 * Loads airports from the schedule repository, either cached or freshly fetched as the caller
 * chooses, and converts each raw entry to an Airport; errors are passed through unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.data.schedules.model.Airport
import com.`is`.android.data.schedules.model.toAirport

class GetAirportsUseCase(
    private val repository: ScheduleRepository
) {

    suspend operator fun invoke(cachedData: Boolean): Result<List<Airport>> {
        return when (val result =
            if (cachedData) repository.getCachedAirports() else repository.getAirports()) {
            is Result.Success -> {
                // Entries that toAirport maps to null are dropped, so the list can be shorter than
                // the repository's.
                Result.Success(
                    result.data.mapNotNull { it.toAirport() }
                )
            }
            is Result.Error -> result
        }
    }
}
