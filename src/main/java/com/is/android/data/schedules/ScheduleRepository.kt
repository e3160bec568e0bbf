package com.`is`.android.data.schedules

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Line
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.toLine
import com.`is`.android.data.schedules.model.toScheduleDirections
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/** The lines of the network and their next departures. */
class ScheduleRepository(private val remote: ScheduleRemoteDataSource) {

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
}
