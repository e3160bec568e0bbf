/*
 * Drives the real route screen through AppTest. It adds two steps and changes the departure, each
 * through the place search fragment, then removes one step from its row. It then opens the
 * remaining via's screen, sets a 20-minute stay and sets the arrival. Last, it opens the first
 * journey's roadmap and checks that the leg after the via starts at least 20 minutes after
 * arriving there, and that the last leg reaches the arrival. The local helpers re-find the route
 * fragment and its via rows on each call; choose performs one whole search and returns the search
 * field's hint.
 */
package com.calberio.route.ui.via

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.result.ResultFragment
import com.calberio.search.ui.SearchActivity
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.roadmapv2.RoadmapFragment
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vias of the route screen: added through the place search, removed, their stay set on the via screen; the journeys stay there that long. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the route screen keeps room for its results under the vias
class ViaTest : AppTest() {

    /**
     * The stay is checked on the roadmap's texts, not on the request alone.
     */
    @Test
    fun aStepChosenInTheSearchIsAViaThatTheJourneysGoThroughAndStayAtAsLongAsTheViaScreenSays() {
        val activity = launch()
        openRoute(activity)
        // Re-found on each call, so it returns the RouteFragment that has a view at that moment
        // rather than one captured earlier.
        fun route() = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().first { it.view != null }
        fun vias() = route().requireView().findViewById<RecyclerView>(R.id.vias)
        // The rows are the departure first, then the vias, then the add-step row last.
        fun rows() = (0 until vias().childCount).map { vias().getChildAt(it).findViewById<TextView>(R.id.via_step).text.toString() }
        // If no row starts with the text, the index is -1 and getChildAt gets an index out of
        // range.
        fun row(text: String) = vias().getChildAt(rows().indexOfFirst { it.startsWith(text) })
        val addStep = activity.getString(R.string.multivia_add_step)
        // The vias list is shown only when the network offers several vias.
        assertTrue("the network offers several vias", vias().isShown)

        // a step, then the departure (its first row) and another step, each through the place search
        assertEquals(activity.getString(R.string.trip_search_step_hint), choose(activity, row(addStep), "saint-paul", "350 Rue Saint-Paul Est"))
        // Three rows: the departure, the new step and the add-step row.
        awaitUntil { rows().size == 3 }
        // Child 0 is the departure row, so this search replaces the departure.
        choose(activity, vias().getChildAt(0), "gare centr", "Gare Centrale")
        awaitUntil { rows().first().startsWith("Gare Centrale") }
        choose(activity, row(addStep), "place des", "Place des Arts")
        awaitUntil { rows().size == 4 }
        assertEquals(
            listOf("Gare Centrale", "350 Rue Saint-Paul Est", "Place des Arts", addStep),
            rows().map { it.substringBefore(" - ") }
        )
        // The departure row has no remove button shown.
        assertTrue("the departure can't be removed", !vias().getChildAt(0).findViewById<View>(R.id.via_remove).isShown)

        // the second via is removed from its row
        row("Place des Arts").findViewById<View>(R.id.via_remove).performClick()
        awaitUntil { rows().size == 3 }
        // The request keeps only the vias, not the departure, so one name is left.
        assertEquals(listOf("350 Rue Saint-Paul Est"), route().viewModel.journeyRequestLiveData.value!!.viaList.map { it.poi.name })

        // the via's row opens its stay, set to 20 minutes
        row("350 Rue Saint-Paul Est").performClick()
        // Filled inside the wait so that the shown ViaFragment can be used after it.
        var via: ViaFragment? = null
        awaitUntil {
            via = activity.supportFragmentManager.fragments.filterIsInstance<ViaFragment>().firstOrNull()?.takeIf { it.view != null }
            via != null
        }
        // The stay is typed into the duration field as text and saved by the validate button.
        via!!.requireView().findViewById<EditText>(R.id.duration).setText("20")
        via!!.requireView().findViewById<View>(R.id.validate).performClick()
        // Waits for three things: the route screen shown again, still three rows, and the single
        // via's duration of 20 in the request.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RouteFragment && it.view?.isShown == true } && rows().size == 3 && route().viewModel.journeyRequestLiveData.value?.viaList?.single()?.duration == 20 }
        // Setting the arrival through the to field lets the journeys be searched.
        choose(activity, route().requireView().findViewById(R.id.to), "beaux-arts", "Musée des Beaux-Arts")

        // the first journey's roadmap: to the via, then on after the stay
        var list: RecyclerView? = null
        // Waits until the first child is a ViewGroup with children, so the row clicked below is a
        // bound journey.
        awaitUntil {
            list = route().childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById(R.id.list)
            (list?.childCount ?: 0) > 0 && (list!!.getChildAt(0) as? ViewGroup)?.let { it.childCount > 0 } == true
        }
        list!!.getChildAt(0).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RoadmapFragment && it.view != null } }
        // The roadmap's steps are read from its steps container.
        val steps = activity.supportFragmentManager.fragments.filterIsInstance<RoadmapFragment>().first().requireView().findViewById<ViewGroup>(R.id.roadmap_steps)
        // Child 0 is skipped; each later child gives its header title and its subtitle.
        val legs = (1 until steps.childCount).map { steps.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.step_header_title).text.toString() to it.findViewById<TextView>(R.id.step_subtitle).text.toString()
        }
        // The leg arriving at the via has the via's name followed by " (" in its subtitle.
        val atVia = legs.indexOfFirst { (_, detail) -> "→ 350 Rue Saint-Paul Est (" in detail }
        // The via's leg must not be the last one, since a leg has to leave it.
        assertTrue(legs.toString(), atVia >= 0 && atVia < legs.lastIndex)
        // The five characters after the parenthesis are read as the arrival time; for example "→
        // 350 Rue Saint-Paul Est (14:05)" gives 14:05.
        val arrival = LocalTime.parse(legs[atVia].second.substringAfter("→ 350 Rue Saint-Paul Est (").take(5))
        // The next leg's header starts with its departure time.
        val next = LocalTime.parse(legs[atVia + 1].first.take(5))
        // floorMod over 1440 minutes handles a stay across midnight: arriving 23:50 and leaving
        // 00:15 gives -1415, which becomes 25, so the check still passes.
        assertTrue(legs.toString(), Math.floorMod(ChronoUnit.MINUTES.between(arrival, next), 24 * 60) >= 20)
        // The last leg must end at the arrival chosen in the search.
        assertTrue(legs.toString(), legs.last().second.contains("→ Musée des Beaux-Arts"))
    }

    /** Taps [opener] of the route screen, types [typed] in the place search and chooses the row of [place]; gives the search's hint. */
    private fun choose(activity: MainCalbeRio, opener: View, typed: String, place: String): String {
        // The click opens the SearchActivity, which is looked up among the activity's fragments.
        opener.performClick()
        var search: SearchActivity? = null
        awaitUntil {
            search = activity.supportFragmentManager.fragments.filterIsInstance<SearchActivity>().firstOrNull()?.takeIf { it.view != null }
            search != null
        }
        val field = search!!.requireView().findViewById<TextView>(R.id.search_edit_text)
        // The typed text is set on the field directly, then the list is polled until the place
        // appears.
        field.text = typed
        val list = search!!.requireView().findViewById<RecyclerView>(R.id.list)
        awaitUntil { (0 until list.childCount).any { place in visibleTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { place in visibleTexts(it) }.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RouteFragment && it.view?.isShown == true } }
        // The hint is read from the same field after the search has closed and the route screen is
        // shown again.
        return field.hint.toString()
    }
}
