package com.calberio.route.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.result.ResultFragment
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.google.android.material.switchmaterial.SwitchMaterial
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The journey settings, opened from the route screen: a mode switched off there is left out of the journeys found. */
@RunWith(RobolectricTestRunner::class)
class JourneySettingsTest : AppTest() {

    @Test
    fun theBusSwitchedOffInTheSettingsIsLeftOutOfTheJourneys() {
        val activity = launch()
        val route = openRoute(activity)
        // The departure has to be in the request before the arrival is set, hence the wait in
        // between.
        route.viewModel.updateFrom(searchedPlace(activity, "Gare Centrale"))
        awaitUntil { route.viewModel.journeyRequestLiveData.value?.from != null }
        route.viewModel.updateTo(searchedPlace(activity, "Beaux-Arts"))
        awaitUntil { lines(route).contains("12") }

        route.requireView().findViewById<View>(R.id.settings).performClick()
        // Kept outside the lambda so that the list found on the last poll can be used after the
        // wait.
        var settings: RecyclerView? = null
        awaitUntil {
            // The fragment's root view is the RecyclerView itself; waiting for "Metro" waits until
            // the options have loaded and bound.
            settings = activity.supportFragmentManager.fragments.filterIsInstance<JourneySettingsFragment>().firstOrNull()?.view as? RecyclerView
            settings != null && visibleTexts(settings!!).contains("Metro")
        }
        assertTrue("GET InstantCore/v3/networks/33/journeys/options" in server.received)
        // the sections of the layouts' journey options, each mode with its operators
        assertEquals(listOf("Public transport", "Bus", "Calberio Transports", "Tram", "Metro"), visibleTexts(settings!!).filter { it.isNotBlank() }.take(5))

        // A click on the row, not on the switch, toggles the switch.
        rowOf(settings!!, "Bus").performClick()
        awaitUntil { !rowOf(settings!!, "Bus").findViewById<SwitchMaterial>(R.id.settings_switch).isChecked }
        // Reads the first value of the saved planner flow from the Koin-held preferences.
        assertEquals(listOf(Modes.BUS), runBlocking { getKoin().get<TripPreferences>().tripPlanner.first()?.excludedModes })
        // Going back leaves the settings for the route screen, which searches again.
        activity.onBackPressedDispatcher.onBackPressed()

        // back on the route, the search leaves the bus out: no journey rides line 12 any more
        awaitUntil { route.viewModel.journeyRequestLiveData.value?.excludedModes == listOf("BUS") && resultTexts(route).contains("No journey found between these places at this time") }
        assertTrue(lines(route).isEmpty())
    }

    /**
     * Looks only at the attached children, so the row must be on screen; throws
     * NoSuchElementException if no row has the title.
     */
    private fun rowOf(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in visibleTexts(it) }

    /**
     * Searches with no local items and keeps the first Place as a Poi; getOrThrow raises if the
     * search failed, and first() throws if it found no place.
     */
    private fun searchedPlace(activity: MainCalbeRio, text: String) = runBlocking {
        GetSearchItemsRemoteUseCase(getKoin().get<PlaceRepository>(), activity.resources, getKoin().get())(emptyList(), text)
    }.getOrThrow().filterIsInstance<SearchItem.Place>().first().toPoi()

    /**
     * Null while there is no ResultFragment or it has no view yet.
     */
    private fun resultList(route: RouteFragment): RecyclerView? =
        route.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById(R.id.list)

    /**
     * Gives nothing while the list is hidden, so the "No journey found" text is read only when it
     * is shown.
     */
    private fun resultTexts(route: RouteFragment): List<String> = resultList(route)?.takeIf { it.isShown }?.let(::visibleTexts).orEmpty()

    /**
     * The as? checks only the adapter's class; its items are cast unchecked. The result is the
     * line number of every Line step of every Route result, in order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lines(route: RouteFragment): List<String> =
        (resultList(route)?.adapter as? AsyncListDifferDelegationAdapter<JourneyItem>)?.items.orEmpty()
            .filterIsInstance<JourneyItem.Result.Route>()
            .flatMap { it.steps.filterIsInstance<JourneyItem.Result.Route.Step.Line>().map { line -> line.number } }
}
