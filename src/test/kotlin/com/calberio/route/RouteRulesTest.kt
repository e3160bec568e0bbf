/*
 * Checks three rules of the route feature without the app's start. They are: turning a journeys
 * response into the items of a result tab, formatting a tab's fastest time, and turning a
 * JourneyRequest into the server request. Responses are built with path() and journey(), which fix
 * every field the assertions don't read. utc() and restoreZone() bracket each test, so dates are
 * written in UTC and the previous default zone comes back for later tests.
 */
package com.calberio.route

import android.app.Application
import android.content.Context
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.maps.model.LatLng
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.domain.GetJourneyFastestTimeUseCase
import com.calberio.route.domain.toJourneyGroupContainer
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.JourneysResponse.Group
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey.Path
import com.calberio.webservice.route.data.toGroupsContainer
import com.calberio.webservice.route.data.toJourneyRequest
import java.lang.reflect.Proxy
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey as JourneyDto

/** The rules of the route screen alone: a plain Application, not the app's start. Dates are read in UTC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteRulesTest {

    /**
     * The default zone found before the test, put back after it.
     */
    private lateinit var zone: TimeZone

    @Before
    fun utc() {
        zone = TimeZone.getDefault()
        // Dates written in the default zone then come out with the +0000 offset the assertions
        // expect.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Every path starts and ends at this one stop, so only mode, times and line tell paths apart.
     */
    private val stop = StopPointResponse(id = "SP", lat = 45.0, lon = -73.0, name = "Stop")

    /**
     * A path of 600 s and 450 m. Passing a line turns it into a ride with a vehicle journey;
     * without one it stays a walk or a wait.
     */
    private fun path(mode: String, start: String, end: String, line: LineResponse? = null) = Path(
        mode = mode, origin = "CALB", startDateTimeIso8601 = start, arrivalDateTimeIso8601 = end, score = JourneyDto.Score(1),
        duration = 600, distance = 450.0, commutetime = 0, waittime = 0, start = stop, end = stop,
        vehiclejourney = line?.let { Path.VehicleJourney(id = "VJ", line = it) }
    )

    /**
     * The journey's start and arrival are copied from its first and last path, so at least one
     * path must be passed, since first() throws on none.
     */
    private fun journey(id: String, criterion: String, vararg paths: Path) = JourneyDto(
        id = id, origin = "CALB", realStartDateTimeIso8601 = paths.first().startDateTimeIso8601,
        arrivalDateTimeIso8601 = paths.last().arrivalDateTimeIso8601, co2 = 10, carco2 = 200, changescount = 0,
        criterion = criterion, score = JourneyDto.Score(1), totalcost = 375, totaldistancewalker = 450, totaltime = 1800,
        totaltimewalker = 600, paths = paths.toList()
    )

    @Test
    fun theResultsOfATabAreItsSectionsJourneysAndErrorsWithThePagingDatesOfItsFirstDatedGroup() {
        val bus = LineResponse(id = "LINE:L12", sName = "12", mode = "BUS", operatorId = "CALB", color = "E2001A", textColor = "FFFFFF")
        // Two groups. The shown one holds a walk-wait-bus journey and a journey made of a single
        // wait. The hidden one has no journeys but an error. Only the first group carries paging
        // dates.
        val response = JourneysResponse(
            groups = listOf(
                Group(
                    name = "Public transport", display = true,
                    results = ResultJourney(
                        journeysId = "R1", from = stop, to = stop,
                        nextStartDateIso8601 = "2024-03-05T10:01:00+0000", previousArrivalDateIso8601 = "2024-03-05T10:29:00+0000",
                        journeys = listOf(
                            journey(
                                "J1", "BIKE_SAFER",
                                path("WALK", "2024-03-05T10:00:00+0000", "2024-03-05T10:05:00+0000"),
                                path("WAITING", "2024-03-05T10:05:00+0000", "2024-03-05T10:08:00+0000"),
                                path("BUS", "2024-03-05T10:08:00+0000", "2024-03-05T10:30:00+0000", bus)
                            ),
                            journey("EMPTY", "FASTEST", path("WAITING", "2024-03-05T10:00:00+0000", "2024-03-05T10:05:00+0000"))
                        )
                    )
                ),
                Group(
                    name = "Bike", display = false, results = ResultJourney(journeysId = "R2", from = stop, to = stop),
                    errors = listOf(JourneysResponse.Error("NO_SOLUTION", "NO_RESULT", "No journey found"))
                )
            )
        )

        val container = response.toGroupsContainer(emptyMap()).toJourneyGroupContainer()

        // Three items: the shown group's section, the J1 card and the hidden group's error. EMPTY
        // makes no card, and the hidden group gets no section.
        assertEquals(3, container.items.size)
        assertEquals(JourneyItem.Section("Public transport"), container.items[0])
        val route = container.items[1] as JourneyItem.Result.Route
        assertEquals("a journey of waits only is no card", "J1", route.journey.id)
        val walk = route.steps[0] as JourneyItem.Result.Route.Step.Default
        // The walk step's distance is the path's 450.0 m as an Int.
        assertEquals(450, walk.distance)
        // The journey's criterion string BIKE_SAFER is carried over to its first step.
        assertEquals(JourneyItem.Result.Route.Criterion.BIKE_SAFER, walk.criterion)
        // The step after the walk shows the bus line's sName, 12: the wait between them makes no
        // step.
        assertEquals("the wait has no step", listOf("12"), route.steps.drop(1).map { (it as JourneyItem.Result.Route.Step.Line).number })
        assertEquals("a group without journeys shows its errors, without its hidden section",
            JourneyItem.Result.JourneyError("NO_SOLUTION", "NO_RESULT", "No journey found"), container.items[2])
        // These millisecond values are the first group's next-start and previous-arrival strings
        // read as instants; the second group has neither.
        assertEquals(Date(1709632860000L), container.metadata.nextStartDate)
        assertEquals(Date(1709634540000L), container.metadata.previousArrivalDate)
    }

    @Test
    fun theFastestTimeOfATabShowsMinutesHoursOrALowerBoundAndMarksEstimates() {
        val res = RuntimeEnvironment.getApplication().resources
        // repository() gives a JourneyRepository whose server and network throw on use, and
        // formatTimeTab still runs with it.
        val useCase = GetJourneyFastestTimeUseCase(repository())
        // 750 s gives 12 min: the 30 leftover seconds are dropped.
        assertEquals("12 min", useCase.formatTimeTab(res, 12 * 60 + 30, shortenHours = false, displayEstimated = false))
        // displayEstimated puts a tilde in front.
        assertEquals("~12 min", useCase.formatTimeTab(res, 12 * 60, shortenHours = false, displayEstimated = true))
        // 3900 s is 65 min, written as hours followed by zero-padded minutes.
        assertEquals("1h05", useCase.formatTimeTab(res, 65 * 60, shortenHours = false, displayEstimated = false))
        // With shortenHours, the same 65 min is given only as more than one whole hour.
        assertEquals("> 1 h", useCase.formatTimeTab(res, 65 * 60, shortenHours = true, displayEstimated = false))
        // 40 s is under a minute and shows as less than one.
        assertEquals("< 1 min", useCase.formatTimeTab(res, 40, shortenHours = true, displayEstimated = false))
    }

    @Test
    fun theSearchBecomesTheServersRequestWithItsArrivalDateAndItsAvoidedLinesAndStops() {
        // A place with an id is sent by that id; the arrival, by contrast, is a bare position.
        val gare = Poi(id = "SA:GARE", name = "Gare Centrale", lat = 45.4998, lng = -73.5665)
        val arrival = Date(1709636400000L)
        val request = JourneyRequest(
            from = JourneyRequest.From(gare),
            to = JourneyRequest.To(Poi(name = "Point", latLng = LatLng(45.5, -73.57))),
            routeDate = JourneyRequest.RouteDateType.ArrivalBy(arrival),
            evictLines = listOf(JourneyRequest.EvictLine("LINE:L12", "12", "BUS")),
            evictStops = listOf(JourneyRequest.EvictStop("SA:PDA"))
        ).toJourneyRequest()

        assertEquals("SA:GARE", request.from?.placeId)
        // A Poi without an id is sent as an ADDRESS place built from its latitude and longitude.
        assertEquals("ADDRESS|45.5,-73.57", request.to?.placeId)
        assertNull("an arrival date is no departure date", request.date)
        // ArrivalBy fills arrivalBy alone, written with milliseconds and the UTC offset set in
        // utc().
        assertEquals("2024-03-05T11:00:00.000+0000", request.arrivalBy)
        // Avoided lines and stops reach the request by their ids.
        assertEquals(listOf("LINE:L12"), request.evictLines.map { it.lineId })
        assertEquals(listOf("SA:PDA"), request.evictStops.map { it.stopAreaId })
        assertNull("no via, no vias sent", request.via)
        assertNull(request.excludedModes)
    }

    /**
     * Builds a JourneyRepository with no server. Every call on the service proxy throws, and the
     * network manager throws when read and ignores writes.
     */
    private fun repository(): JourneyRepository {
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InstantCoreServiceV3::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as InstantCoreServiceV3
        val networkManager = object : AppNetworkManager {
            override var network: AppNetwork
                get() = throw UnsupportedOperationException()
                set(_) = Unit
        }
        // A preferences file of its own, apart from the default preferences.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("route", Context.MODE_PRIVATE)
        return JourneyRepository(service, networkManager, preferences)
    }
}
