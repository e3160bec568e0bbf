package com.`is`.android.data.schedules

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.core.utilities.result.onSuccess
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Line
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.toLine
import com.`is`.android.data.schedules.model.AirportResponse
import com.`is`.android.data.schedules.model.FlightSchedulesResponse
import com.`is`.android.data.schedules.model.toScheduleDirections
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** The lines of the network and their next departures; the airports and their flights. */
class ScheduleRepository(private val remote: ScheduleRemoteDataSource) {

    private var airports: List<AirportResponse>? = null

    /** The lines of the network; a line that can't be read is left out. */
    suspend fun getLines(): Result<List<Line>> = remote.getLines().map { response ->
        response.lines.mapNotNull {
            try {
                it.toLine()
            } catch (error: Exception) {
                Timber.parser(LineResponse::class.simpleName ?: "Unknown", it, Exception(error))
                null
            }
        }
    }

    /** The next departures of the line at the stop point after [after], by direction. */
    suspend fun getNextDepartures(lineId: String, stopPointId: String, after: LocalDateTime): Result<List<ScheduleDirection>> =
        remote.getNextDepartures(lineId, stopPointId, after.truncatedTo(ChronoUnit.SECONDS).toString())
            .map { it.toScheduleDirections(after) }

    /** The airports of the network, from the server; they are kept for [getCachedAirports]. */
    suspend fun getAirports(): Result<List<AirportResponse>> = remote.getAirports().onSuccess { airports = it }

    /** The airports last received, or from the server when there are none yet. */
    suspend fun getCachedAirports(): Result<List<AirportResponse>> = airports?.let { Result.Success(it) } ?: getAirports()

    suspend fun getFlightSchedules(airportId: String?): Result<FlightSchedulesResponse> = remote.getFlightSchedules(airportId)
}
