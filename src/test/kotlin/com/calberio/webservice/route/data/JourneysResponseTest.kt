/*
 * Checks JourneysResponse.toGroupsContainer, which maps route search responses into journey
 * groups, under Robolectric with a plain Application. The default time zone is set to UTC before
 * each test and restored after it, so date strings without an offset are read in UTC and the utc
 * helper can build the expected Date values. The path and journey builders fill every required
 * field with valid defaults, and each test overrides only the field under check. The helper one
 * wraps a journey in a single group and returns it mapped, or null when the mapper drops it.
 */
package com.calberio.webservice.route.data

import android.app.Application
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyError
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.route.data.JourneysResponse.Group
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey.FareInformation
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey.FareInformation.FareInformationTicket as Ticket
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.TimeZone
import com.calberio.webservice.route.data.JourneysResponse.Group.ResultJourney.Journey as JourneyDto

/** The journeys mapper alone: a plain Application, not the app's start. Dates without a zone are read in UTC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneysResponseTest {

    /**
     * Holds the zone found before the test so that restoreZone can put it back; later tests in the
     * same JVM would otherwise run in UTC.
     */
    private lateinit var zone: TimeZone

    @Before
    fun utc() {
        zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** 2024-03-05 at [hour]:[minute] UTC. */
    private fun utc(hour: Int, minute: Int = 0) = Date(1709596800000L + (hour * 60L + minute) * 60_000L)

    private val stop = StopPointResponse(id = "SP", lat = 45.0, lon = -73.0, name = "Stop")

    /**
     * A valid walking path with cost 0; mode, cost, vehicle journey and indications are the fields
     * the tests vary.
     */
    private fun path(mode: String? = "WALK", cost: Int? = 0, vehicle: Path.VehicleJourney? = null, indications: List<Path.Indication>? = null) = Path(
        mode = mode, origin = "PT", startdatetime = "2024-03-05 10:00:00", arrivaldatetime = "2024-03-05 10:20:00",
        score = JourneyDto.Score(1), duration = 1200, distance = 1500.0, commutetime = 0, waittime = 0, cost = cost,
        start = stop, end = stop, indications = indications, vehiclejourney = vehicle
    )

    /**
     * Both arrival fields are set, the ISO 8601 one at 11:30 with a +0100 offset and a legacy one
     * at 23:59:59, so the asserted 10:30 shows which one the mapper reads.
     */
    private fun journey(
        id: String? = "J1", paths: List<Path> = listOf(path()), fares: List<FareInformation> = emptyList(),
        fareAvailability: String? = null, pricing: JourneyDto.Pricing? = null
    ) = JourneyDto(
        id = id, origin = "PT", realstartdatetime = "2024-03-05 10:00:00", arrivalDateTimeIso8601 = "2024-03-05T11:30:00+0100",
        arrivaldatetime = "2024-03-05 23:59:59", co2 = 10, carco2 = 200, changescount = 0, criterion = "FASTEST",
        score = JourneyDto.Score(5), totalcost = 190, totaldistancewalker = 300, totaltime = 1200, totaltimewalker = 300,
        fareinformations = fares, fareAvailability = fareAvailability, pricing = pricing, paths = paths
    )

    /**
     * Passes an empty map as the second argument, and singleOrNull turns a dropped journey into
     * null rather than an exception.
     */
    private fun one(journey: JourneyDto): Journey? =
        JourneysResponse(groups = listOf(Group(results = ResultJourney(journeysId = "R", from = stop, to = stop, journeys = listOf(journey)))))
            .toGroupsContainer(emptyMap()).groups.single().result.journeys.singleOrNull()

    @Test
    fun groupsAndErrorsLackingRequiredFieldsAreSkipped() {
        // Three items lack a required field here: the second journey has no id, the second group's
        // results have no journeysId, and the top-level error has no id; each is expected to
        // vanish while its siblings stay.
        val container = JourneysResponse(
            groups = listOf(
                Group(
                    name = "PT", errors = listOf(JourneysResponse.Error("E1", "NO_RESULT", "None")),
                    results = ResultJourney(
                        journeysId = "R1", from = stop, to = stop, nextStartDate = "2024-03-05T12:15",
                        previousArrivalDateIso8601 = "2024-03-05T10:00:00+0100", previousArrivalDate = "2024-03-05T23:00",
                        journeys = listOf(journey(), journey(id = null))
                    )
                ),
                Group(name = "NO_ID", results = ResultJourney(from = stop, to = stop))
            ),
            errors = listOf(JourneysResponse.Error(null, "T", "M")),
            estimatedResults = true
        ).toGroupsContainer(emptyMap())
        // The top-level error list comes out empty because its only error has a null id;
        // estimatedResults passes through as true.
        assertEquals(true to emptyList<JourneyError>(), container.estimatedResults to container.errors)
        val group = container.groups.single()
        assertEquals("PT" to false, group.name to group.display)
        assertEquals(listOf(JourneyError("E1", "NO_RESULT", "None")), group.errors)
        // Only J1 remains of the two journeys. In the next assertion nextStartDate 12:15 has no
        // offset and is read as 12:15 UTC, while previousArrivalDateIso8601 at 10:00+0100 gives
        // 09:00 UTC rather than the legacy 23:00.
        assertEquals(listOf("J1"), group.result.journeys.map { it.id })
        // the ISO 8601 date wins over the legacy one, which is read when alone
        assertEquals(utc(12, 15) to utc(9), group.result.nextStartDate to group.result.previousArrivalDate)
    }

    @Test
    fun journeyDatesPathModesPricesAndIndications() {
        // The second indication has null as its first argument; only the one with 100 reaches the
        // model, with direction and maneuver filled as empty strings.
        val indications = listOf(Path.Indication(100, 60, latStart = 45.0, lonStart = -73.0), Path.Indication(null, 60, latStart = 45.0, lonStart = -73.0))
        // Three paths go in: BUS with cost -1, HOVERCRAFT, and WAITING with cost 150 and the
        // indications.
        val journey = one(journey(paths = listOf(path("BUS", cost = -1), path("HOVERCRAFT"), path("WAITING", cost = 150, indications = indications))))!!
        // The start comes from the legacy 10:00:00 read in UTC; the arrival 11:30+0100 becomes
        // 10:30 UTC.
        assertEquals(utc(10) to utc(10, 30), journey.realStartDateTime to journey.arrivalDateTime)
        // an unknown mode drops its path; a step is neither a mode nor a place; -1 means no price
        assertEquals(listOf(Transport.Mode(Modes.BUS), Transport.Step("WAITING")), journey.paths.map { it.type })
        assertEquals(listOf(null, 150), journey.paths.map { it.price })
        // paths[1] is the WAITING path, since the HOVERCRAFT one was dropped.
        val indication = journey.paths[1].indications.single()
        assertEquals(Triple(100, "", ""), Triple(indication.length, indication.direction, indication.maneuver))
    }

    @Test
    fun vehicleJourneyLinesFallBackOnTheVehicleColours() {
        // Builds a journey with one TRAM path whose vehicle journey carries the line and optional
        // colours, and returns that line, or null when the path was dropped.
        fun lineOf(line: LineResponse, color: String? = null, textColor: String? = null) =
            one(journey(paths = listOf(path("TRAM", vehicle = Path.VehicleJourney(color = color, textColor = textColor, line = line)))))!!
                .paths.singleOrNull()?.vehicleJourney?.line
        val bare = LineResponse(id = "L", operatorId = "OP", sName = "T1", mode = "TRAM")
        // The bare line has no colours of its own, so the vehicle's colour and text colour are
        // copied onto it; hasTwitter comes out false.
        val fromVehicle = lineOf(bare, color = "#00FF00", textColor = "#FFFFFF")!!
        assertEquals(Triple("#00FF00", "#FFFFFF", false), Triple(fromVehicle.color, fromVehicle.textColor, fromVehicle.hasTwitter))
        // With no colour on the line or the vehicle, the colour is "000000", without a leading #.
        assertEquals("000000", lineOf(bare)!!.color)
        // a line without a known mode drops its path
        assertNull(lineOf(bare.copy(mode = "HOVERCRAFT")))
    }

    @Test
    fun faresSkipTicketsWithoutNameOrCostAndDefaultToEuros() {
        // Five fares: two valid ones, a name of a single space, a ticket with no cost, and a null
        // ticket; the last three are expected to be dropped.
        val fares = listOf(Ticket("Single", 190), Ticket("Pass", 8000, "CAD", true), Ticket(" ", 100), Ticket("Free"), null).map { FareInformation(it) }
        val journey = one(journey(fares = fares, fareAvailability = "PARTIAL", pricing = JourneyDto.Pricing(totalcost = 8190, fareinformations = fares)))!!
        // A ticket without a currency gets "EUR"; the second keeps "CAD" and its true flag.
        assertEquals(
            listOf(Journey.FareInformation("Single", 190, "EUR", false, emptyList()), Journey.FareInformation("Pass", 8000, "CAD", true, emptyList())),
            journey.fareInformations
        )
        assertEquals(Journey.FareAvailability.PARTIAL, journey.fareAvailability)
        // The pricing is built from the same fares and ends with currency "EUR" and the same
        // mapped list.
        assertEquals("EUR" to journey.fareInformations, journey.pricing!!.currency to journey.pricing!!.fareInformations)
        // a pricing that cannot be read is left out, the journey kept; an unknown fare availability drops the journey
        assertNull(one(journey(pricing = JourneyDto.Pricing(totalcost = null)))!!.pricing)
        assertNull(one(journey(fareAvailability = "SOME")))
    }
}
