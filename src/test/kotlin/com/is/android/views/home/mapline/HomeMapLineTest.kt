/*
 * Tests the line map screen against the stub server, whose vehicle positions follow vehiclesClock.
 * The first test swaps in a Koin factory for FakeMapView to reach the map's markers and opens
 * HomeMapLineFragment for LINE:L12. It checks the destination markers and the interpolated vehicle
 * position, then moves the clock and runs the main looper for one refresh delay. The second test
 * asks HomeMapLineRepository and HomeMapLineViewModel directly about a line the server rejects.
 */
package com.`is`.android.views.home.mapline

import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.stub.vehiclesClock
import com.`is`.android.AppTest
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The line map: a line's destinations and its vehicles now, as the server places them from the line's timetable. */
@RunWith(RobolectricTestRunner::class)
class HomeMapLineTest : AppTest() {

    /**
     * Returns a clock that gives today's date at the given time each time it is called.
     */
    private fun at(hour: Int, minute: Int): () -> LocalDateTime = { LocalDate.now().atTime(hour, minute) }

    @Test
    fun theLineMapShowsTheLinesVehiclesAndMovesThemAtEachRefresh() {
        val maps = mutableListOf<FakeMapView>()
        // Every FakeMapView created is recorded so that the one inside the line screen can be
        // picked out.
        loadKoinModules(module { factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context).also { maps += it } } })
        // bus 12: the 08:15 from Université, 12 minutes out, runs between Hôtel de Ville (minute 8) and Gare Centrale (minute 14)
        vehiclesClock = at(8, 27)
        // The finally restores the real clock so later tests see the current time.
        try {
            val activity = launch()
            awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
            // nothing in the app opens it: the app's lookup of a screen by its name, with the line as argument
            activity.navController.navigateToFeatureFragment(HomeMapLineFragment::class.java.name, bundleOf(HomeMapLineFragment.EXTRA_LINE_ID to "LINE:L12"))
            awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeMapLineFragment && it.isResumed } }
            val screen = activity.supportFragmentManager.fragments.first { it is HomeMapLineFragment }.requireView()
            // Picks the map whose get() has the fragment's root view as its parent.
            val map = maps.single { it.get().parent == screen }.map
            // Tagged markers are vehicles, keyed by their tag; untagged ones are the destinations.
            val vehicles = { map.markers.filter { it.tag != null }.associate { it.tag to it.position } }
            awaitUntil { vehicles().isNotEmpty() }

            assertEquals(listOf("Université", "Gare Centrale"), map.markers.filter { it.tag == null }.map { it.title })
            val position = vehicles().getValue("LINE:L12:RETURN:08:15")
            assertEquals(1, vehicles().size)
            // At minute 12 of a stretch from minute 8 to minute 14, the bus is (12 - 8) / (14 - 8)
            // = 4/6 of the way along, so its latitude is 45.5086 - 0.0087 × 4/6 = 45.5028.
            assertEquals(45.5086 + (45.4999 - 45.5086) * 4 / 6, position.latitude, 1e-6)
            assertEquals(-73.5540 + (-73.5668 + 73.5540) * 4 / 6, position.longitude, 1e-6)

            // six minutes on: that bus has arrived, the 08:30 from Gare Centrale is half-way to Hôtel de Ville
            vehiclesClock = at(8, 33)
            // Running the main looper for one REFRESH_DELAY lets the view model's next refresh
            // happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeMapLineViewModel.REFRESH_DELAY))
            awaitUntil { "LINE:L12:OUTWARD:08:30" in vehicles() }
            assertEquals(listOf("LINE:L12:OUTWARD:08:30"), vehicles().keys.toList())
            // The bus is half-way between the same two stops, so its latitude is (45.4999 +
            // 45.5086) / 2 = 45.50425.
            assertEquals((45.4999 + 45.5086) / 2, vehicles().values.single().latitude, 1e-6)
            assertEquals((-73.5668 - 73.5540) / 2, vehicles().values.single().longitude, 1e-6)
            // Vehicles were fetched twice, at the start and at the refresh, while destinations
            // were fetched only once.
            assertEquals(2, server.received.count { it == "GET InstantCore/v3/networks/33/lines/LINE:L12/realTimeVehicleJourneys" })
            assertEquals(1, server.received.count { it == "GET InstantCore/v3/networks/33/lines/LINE:L12/destinations" })
        } finally {
            vehiclesClock = { LocalDateTime.now() }
        }
    }

    @Test
    fun aLineThatTheServerDoesNotKnowShowsNoVehicleAndNoDestination() {
        launchAppWithoutScreen()
        val repository = HomeMapLineRepository.getInstance(33)
        // The server answers 404 for an unknown line, and the repository reports it as FAILURE.
        assertEquals(HomeMapLineRepository.Result.FAILURE(404, "Not Found"), await { repository.getDestinations("LINE:NONE") })

        val viewModel = HomeMapLineViewModel(RuntimeEnvironment.getApplication(), repository)
        viewModel.startRefresh("LINE:NONE")
        // The first refresh's result is awaited, then refreshing is stopped.
        awaitUntil { viewModel.vehicles.value != null }
        viewModel.stopRefresh()
        assertEquals(emptyList<Any>(), viewModel.vehicles.value)
        // The failed destinations request leaves destinations null.
        assertNull(viewModel.destinations.value)
    }
}
