/*
 * End-to-end checks through the launched app and its stub server. They cover the Schedules tab
 * from line to stop to timetable, the airport and flight use cases taken from Koin, and the
 * traffic info board. The expected timetable is built from the stub's own schedules.json and its
 * nextDepartures helper at the test's clock, so it follows the data rather than fixed times. Tabs
 * are picked by menu title. List rows are read from the adapters, because some lie below the
 * screen and never get a view.
 */
package com.`is`.android.views.schedules

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calberio.stub.NEXT_DEPARTURES_COUNT
import com.calberio.stub.nextDepartures
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.disruptions.boards.DisruptionsBoardsFragment
import com.calberio.core.utilities.result.Result
import com.`is`.android.data.schedules.model.FlightSchedule
import com.`is`.android.domain.usecases.GetAirportsUseCase
import com.`is`.android.domain.usecases.GetFlightSchedulesUseCase
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import com.`is`.android.views.schedules.journeytimetable.JourneyTimetableTabFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the screen ends above the bottom bar and keeps room for its lists
class SchedulesTest : AppTest() {

    /**
     * Depth-first search for the first shown TextView with exactly this text. A hidden view cuts
     * off its whole subtree, and null means no match.
     */
    private fun textView(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun fromTheBottomBarALineThenAStopShowTheNextDeparturesOfTheTimetableByDirection() {
        val activity = launch()
        val screen = activity.window.decorView
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        awaitUntil { bar.isShown }
        // Setting selectedItemId on the item found by title switches tabs as a tap would.
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Schedules" }.itemId

        awaitUntil { textView(screen, "12 Gare Centrale - Université") != null }
        assertTrue(visibleTexts(screen).containsAll(listOf("BUS", "12 Gare Centrale - Université", "TRAM", "T1 Vieux-Port - Stade")))
        textView(screen, "12 Gare Centrale - Université")!!.performClick()

        awaitUntil { textView(screen, "Hôtel de Ville") != null }
        awaitUntil { textView(screen, "Works on Sainte-Catherine street") != null }
        // The disruption in force is shown and the one already over is not, as the assertion's
        // message says.
        assertEquals("the line's disruption in force, not the one over", null, textView(screen, "Parade detour"))
        assertTrue(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/lines/disruptions") })
        assertTrue(textView(screen, "Stops Sainte-Catherine and Peel are moved to Maisonneuve street.") != null)
        // its card's link opens the disruption's page
        textView(screen, "More information")!!.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/disruptions/1", page.action to page.dataString)
        // Read just before the stop is tapped, so the expected departures use a clock close to the
        // screen's own.
        val now = LocalDateTime.now()
        textView(screen, "Hôtel de Ville")!!.performClick()

        // the stub's timetable of line 12 at the stop, after the test's clock, soonest direction first
        val directions = JsonParser.parseString(File("stubs/data/schedules.json").readText()).asJsonObject["directions"]
            .asJsonObject["LINE:L12"].asJsonArray.map { it.asJsonObject }
        // Each direction becomes its display and its next departures after now. Directions are
        // sorted by their soonest time, then flattened into a "To <display>" row followed by HH:mm
        // rows. For example, a direction first leaving at 09:50 goes before one first leaving at
        // 10:05.
        val expected = directions
            .map { it["display"].asString to nextDepartures(it, "SP:MAIRIE", now, NEXT_DEPARTURES_COUNT) }
            .sortedBy { it.second.first() }
            .flatMap { (display, times) -> listOf("To $display") + times.map { it.format(DateTimeFormatter.ofPattern("HH:mm")) } }
        // Waits on the first expected row, the soonest direction's header.
        awaitUntil { textView(screen, expected.first()) != null }
        // the list's rows, also those below the screen's bottom
        val timetable = activity.supportFragmentManager.fragments.filterIsInstance<JourneyTimetableTabFragment>().single()
        // The adapter's rows include those below the screen's bottom, which the view search could
        // not find.
        val rows = ((timetable.requireView() as RecyclerView).adapter as ScheduleRowsAdapter<*>).rows
        assertEquals(expected, rows.map { it.text })
        assertTrue(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/lines/LINE:L12/stopPoints/SP:MAIRIE/nextDepartures") })
    }

    @Test
    fun theAirportsAndTheFlightsOfAnAirportComeFromTheServerAndTheAirportsOnceOnly() = runBlocking {
        val activity = launch()
        awaitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }

        // The first call with cachedData = true still goes to the server.
        val airports = getKoin().get<GetAirportsUseCase>()(cachedData = true) as Result.Success
        assertEquals(listOf("AIRPORT:YUL", "AIRPORT:YHU"), airports.data.map { it.id })
        getKoin().get<GetAirportsUseCase>()(cachedData = true)
        // The second call is answered without a new request, so the airports request is counted
        // once.
        assertEquals(1, server.received.count { it == "GET InstantCore/v3/networks/33/airports" })

        val flights = (getKoin().get<GetFlightSchedulesUseCase>()("AIRPORT:YUL") as Result.Success).data
        // Departures are compared in the order the use case returns them, each with its boarding
        // status.
        assertEquals(listOf("WS3500" to FlightSchedule.BoardingStatus.DELAYED, "AC870" to FlightSchedule.BoardingStatus.ON_TIME),
            flights.departures.map { it.flight.id to it.boardingStatus })
        assertEquals(listOf("AF346 Paris Air France"), flights.arrivals.map { "${it.flight.id} ${it.origin.label} ${it.company}" })
    }

    @Test
    fun theTrafficInfoBoardListsTheDisruptedLinesMostCriticalFirstAndNotADisruptionOverOrToCome() {
        val activity = launch()
        val screen = activity.window.decorView
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        awaitUntil { bar.isShown }
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Traffic info" }.itemId

        // Waits for the board's first header before reading the adapter.
        awaitUntil { textView(screen, "Current disruptions") != null }
        val board = activity.supportFragmentManager.fragments.filterIsInstance<DisruptionsBoardsFragment>().single()
        val rows = ((board.requireView() as RecyclerView).adapter as ScheduleRowsAdapter<*>).rows.map { it.text }
        // the parade detour on line 12 is over
        assertEquals(
            listOf("Current disruptions", "T1 Track fault", "12 Works on Sainte-Catherine street", "Upcoming disruptions", "T1 Station closed for renovation"),
            rows
        )
    }
}
