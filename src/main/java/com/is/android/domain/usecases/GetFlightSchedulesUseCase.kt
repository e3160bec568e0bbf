/*
 * Fetches flight schedules for an airport id from the schedule repository and converts them to a
 * FlightSchedule; errors are passed through unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.data.schedules.model.toFlightSchedule

class GetFlightSchedulesUseCase(
    private val repository: ScheduleRepository
) {

    suspend operator fun invoke(airportId: String?): Result<FlightSchedule> {
        return when (val result = repository.getFlightSchedules(airportId)) {
            is Result.Success -> {
                // If the conversion gives null, the result is still a success that holds a default
                // FlightSchedule, not an error.
                Result.Success(
                    result.data.toFlightSchedule() ?: FlightSchedule()
                )
            }
            is Result.Error -> result
        }
    }
}
