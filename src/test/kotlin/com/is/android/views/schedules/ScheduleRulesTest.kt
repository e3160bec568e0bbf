/*
 * Checks schedule data rules on plain objects, with no app and no server. The rules covered are
 * the next departures' filtering and order, reading lines through a hand-built ScheduleRepository,
 * mapping flights and airports, and the order of the disruptions board rows. The repository's
 * service answers only getLines and throws on every other call. Its network manager gives only an
 * id. So a path that reaches any other endpoint, or the network object, fails the test.
 */
package com.`is`.android.views.schedules

import android.app.Application
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.LinesResponse
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.schedules.ScheduleRemoteDataSource
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.data.schedules.model.NextDeparturesResponse
import com.`is`.android.data.schedules.model.toScheduleDirections
import com.calberio.instantbase.model.line.Line
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.views.disruptions.states.DisruptionsBoardState
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import org.robolectric.RuntimeEnvironment
import com.`is`.android.data.schedules.model.AirportResponse
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.data.schedules.model.FlightSchedulesResponse
import com.`is`.android.data.schedules.model.toAirport
import com.`is`.android.data.schedules.model.toFlightSchedule
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleRulesTest {

    /**
     * Each time is placed on the same day, so the strings sort and compare as times of day.
     */
    private fun direction(display: String, vararg times: String) =
        ScheduleDirection("OUTWARD", display, times.map { ScheduleDirection.Schedule("2026-12-11T$it") })

    @Test
    fun nextDeparturesKeepTheDeparturesAfterTheTimeInOrderAndTheDirectionsBySoonestDeparture() {
        // The departures are given out of order on purpose.
        val response = NextDeparturesResponse(
            directions = listOf(
                direction("Université", "09:40", "08:50", "09:10"),
                direction("Gare", "08:20", "09:05", "08:45"),
                direction("Dépôt", "08:10")
            )
        )
        // At 08:30, Université keeps 08:50, 09:10 and 09:40, now sorted. Gare drops 08:20 and
        // keeps 08:45 and 09:05. Dépôt's only departure, 08:10, is past, so the whole direction
        // goes. Gare comes first because 08:45 is before 08:50.
        val directions = response.toScheduleDirections(LocalDateTime.parse("2026-12-11T08:30"))
        assertEquals(listOf("Gare", "Université"), directions.map { it.display })
        assertEquals(
            listOf(listOf("08:45", "09:05"), listOf("08:50", "09:10", "09:40")),
            directions.map { direction -> direction.schedules.map { it.dateTime.substringAfter('T') } }
        )
    }

    /**
     * Builds a real repository and data source around a canned response for getLines.
     */
    private fun repository(lines: Response<LinesResponse>) = ScheduleRepository(
        ScheduleRemoteDataSource(
            object : InstantCoreService {
                override suspend fun getLines(networkId: Int) = lines
                override suspend fun getNextDepartures(networkId: Int, lineId: String, stopPointId: String, date: String) =
                    throw UnsupportedOperationException()
                override suspend fun getAirports(networkId: Int) = throw UnsupportedOperationException()
                override suspend fun getFlightSchedules(networkId: Int, airportId: String?) = throw UnsupportedOperationException()
                override suspend fun getDisruptionsBoard(networkId: Int) = throw UnsupportedOperationException()
                override suspend fun getLinesDisruptionsBoard(networkId: Int, lineIds: String) = throw UnsupportedOperationException()
                override fun getDestinations(networkId: Int, lineId: String) = throw UnsupportedOperationException()
                override fun getRealTimeVehiculeJourneys(networkId: Int, lineId: String) = throw UnsupportedOperationException()
                override fun getLinesDisruptions(networkId: Int, lineIds: String) = throw UnsupportedOperationException()
            },
            object : AppNetworkManager {
                // Reading the network throws, so getLines must use only the id.
                override var network: AppNetwork
                    get() = throw UnsupportedOperationException()
                    set(_) = Unit
                override val id = 33
            }
        )
    )

    @Test
    fun aLineThatCantBeReadIsLeftOutAndAFailedCallIsAnError() = runBlocking {
        // L2 has no sName and is expected to be left out.
        val lines = LinesResponse(
            lines = listOf(
                LineResponse(id = "L1", sName = "1", mode = "BUS", operatorId = "OP"),
                LineResponse(id = "L2", mode = "BUS", operatorId = "OP")
            )
        )
        // The cast to Result.Success makes an error result fail the test with a
        // ClassCastException.
        assertEquals(listOf("L1"), (repository(Response.success(lines)).getLines() as Result.Success).data.map { it.id })
        // A 503 with an empty body is an unsuccessful Retrofit response. The repository must turn
        // it into Result.Error holding an HttpException with that code.
        val failed = repository(Response.error(503, "".toResponseBody())).getLines()
        assertEquals(503, ((failed as Result.Error).exception as retrofit2.HttpException).code())
    }

    @Test
    fun flightSchedulesWithAnUnknownBoardingStatusCantBeReadAndNoAirportIsNone() {
        val departure = FlightSchedulesResponse.DepartureResponse(
            FlightSchedulesResponse.FlightResponse("AC870"), "2026-12-11T18:45:00", FlightSchedulesResponse.LabelResponse("Paris"),
            FlightSchedulesResponse.CompanyResponse("Air Canada"), "ON_TIME"
        )
        // The known "ON_TIME" maps to its enum value.
        assertEquals(FlightSchedule.BoardingStatus.ON_TIME, FlightSchedulesResponse(departures = listOf(departure)).toFlightSchedule()!!.departures.single().boardingStatus)
        // One unknown status makes the whole schedule null, not only that departure.
        assertEquals(null, FlightSchedulesResponse(departures = listOf(departure.copy(boardingStatus = "TELEPORTED"))).toFlightSchedule())
        // A null airport response maps to a null airport.
        assertEquals(null, (null as AirportResponse?).toAirport())
    }

    @Test
    fun theBoardShowsTheFavouriteLinesFirstThenEveryLineMostCriticalFirst() {
        // Each line's id is also its short name, so the rows below read as "line id, disruption
        // id".
        fun disruption(id: String, criticity: String?, vararg lines: String) =
            LinesDisruption(id = id, criticity = criticity, lines = lines.map { Line(id = it, sname = it) })
        // Line B is the only favourite. The cast to IFavoriteLine<Any> is unchecked.
        val favorite = FavoriteLine().apply {
            setFavoriteId("B")
            data = ISLine("B", "B", null, null, null, null, null, null)
        } as IFavoriteLine<Any>
        // Given in the order low, none, critical, high, so the expected order comes from the
        // factory's sorting, not from the input.
        val disruptions = listOf(disruption("low", "LOW", "A"), disruption("none", null, "C"), disruption("critical", "CRITICAL", "A", "B"), disruption("high", "HIGH", "B"))
        // The third argument is the favourites' disruptions, here those touching B: critical and
        // high.
        val rows = DisruptionsBoardStatesAdapterItemFactory(RuntimeEnvironment.getApplication().resources)
            .getAdapterItems(disruptions, listOf(favorite), disruptions.filter { d -> d.lines.any { it.id == "B" } }, current = true)
            .map { if (it is DisruptionsBoardState.LineDisruption) "${it.line.id} ${it.disruption.id}" else (it as DisruptionsBoardState.Header).title }
        // Trace: "My lines" holds B's disruptions, critical before high. "Current disruptions"
        // gives one row per line of each disruption, so critical gives both A and B. Rows are
        // ordered critical, high, low, and the disruption with no criticity comes last.
        assertEquals(
            listOf("My lines", "B critical", "B high", "Current disruptions", "A critical", "B critical", "B high", "A low", "C none"),
            rows
        )
    }
}
