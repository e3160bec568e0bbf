package com.calberio.homearoundme.domain

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import com.`is`.android.data.schedules.model.toScheduleDirections
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * A stop area with the next departures of its lines there, asked of the server by line and stop area id: one group
 * (and one row) by line and direction, soonest first, filtered to the departures after [now]. A line that the server
 * can't answer for, or that leaves no more, has no group and keeps its one row (which says to see its schedules).
 */
class GetFilteredStopAreaUseCase(private val remote: ScheduleRemoteDataSource) {

    suspend operator fun invoke(stopArea: StopArea, now: LocalDateTime = LocalDateTime.now()): StopArea {
        val after = now.truncatedTo(ChronoUnit.SECONDS)
        val byLine = stopArea.lines.distinctBy { it.line.id }.map { line ->
            val response = (remote.getNextDepartures(line.line.id, stopArea.id, after.toString()) as? Result.Success)?.data
                ?: return@map line to emptyList()
            val stopPoint = stopPoint(response.stopPointId ?: stopArea.id, stopArea, line.line)
            line to response.toScheduleDirections(after).map { direction ->
                LineDepartureGroup(
                    lineId = line.line.id,
                    destinationDisplay = direction.display,
                    destinationName = direction.display,
                    departures = direction.schedules.map { schedule ->
                        StopPointTimeSchedule(
                            departureWait = Duration.between(after, LocalDateTime.parse(schedule.dateTime)).seconds.toInt(),
                            realTime = if (schedule.realTime) RealTimeStatus.REALTIME else RealTimeStatus.THEORETIC,
                            direction = direction.direction,
                            destinationDisplay = direction.display.orEmpty(),
                            stopPointName = stopArea.name,
                        )
                    },
                    stopPoint = stopPoint,
                    crowdSourcingReport = null,
                )
            }
        }
        // a row by line and direction that leaves from here; a line without departures keeps its one row
        val rows = byLine.flatMap { (line, groups) ->
            groups.map { Transport.Line(line.line, it.destinationDisplay) }.ifEmpty { listOf(line) }
        }
        return stopArea.copy(lines = rows, departureGroups = byLine.flatMap { it.second }).also { it.fetchedMoreInfo = true }
    }

    /** The stop point of [line] that the server answered for, in [stopArea]. */
    private fun stopPoint(id: String, stopArea: StopArea, line: com.calberio.model.core.data.transport.Line) = Place.StopPoint(
        id = id, gisTypeId = null, codes = emptyList(), location = stopArea.latLng, distance = stopArea.distance,
        name = stopArea.name, actions = emptyList(), description = null, operatorId = line.operatorId, modes = line.mode,
        commercialMode = null, city = stopArea.city, address = null, stopArea = null, audioInformation = null,
        visualInformation = null, hasElevator = null, wheelchairBoarding = null, extId = null, type = null, lines = listOf(line),
    )
}
