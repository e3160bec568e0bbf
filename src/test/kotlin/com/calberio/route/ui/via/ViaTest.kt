package com.calberio.route.ui.via

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.result.ResultFragment
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.roadmapv2.RoadmapFragment
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vias of the route screen: added, removed, their stay set on the via screen; the journeys stay there that long. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the route screen keeps room for its results under the vias
class ViaTest : AppTest() {

    @Test
    fun theJourneysGoThroughTheViasAndStayThereAsLongAsTheViaScreenSays() {
        val activity = launch()
        val route: RouteFragment? = openRoute(activity)
        fun vias() = route!!.requireView().findViewById<RecyclerView>(R.id.vias)
        fun rows() = (0 until vias().childCount).map { vias().getChildAt(it).findViewById<TextView>(R.id.via_step).text.toString() }
        assertTrue("the network offers several vias", vias().isShown)
        // the places, as the place search hands them (the vias in its VIA mode)
        route!!.viewModel.updateFrom(place(activity, "Gare Centrale"))
        awaitUntil { route!!.viewModel.journeyRequestLiveData.value?.from != null }
        route!!.viewModel.addOrUpdateVia(0, place(activity, "Saint-Paul"))
        route!!.viewModel.addOrUpdateVia(1, place(activity, "Place des Arts"))
        awaitUntil { rows().size == 4 }
        assertEquals(
            listOf("Gare Centrale", "350 Rue Saint-Paul Est", "Place des Arts", activity.getString(R.string.multivia_add_step)),
            rows().map { it.substringBefore(" - ") }
        )
        assertTrue("the departure can't be removed", !vias().getChildAt(0).findViewById<View>(R.id.via_remove).isShown)

        // the second via is removed from its row
        vias().getChildAt(2).findViewById<View>(R.id.via_remove).performClick()
        awaitUntil { rows().size == 3 }
        assertEquals(listOf("350 Rue Saint-Paul Est"), route!!.viewModel.journeyRequestLiveData.value!!.viaList.map { it.poi.name })

        // the via's row opens its stay, set to 20 minutes
        vias().getChildAt(1).performClick()
        var via: ViaFragment? = null
        awaitUntil {
            via = activity.supportFragmentManager.fragments.filterIsInstance<ViaFragment>().firstOrNull()?.takeIf { it.view != null }
            via != null
        }
        via!!.requireView().findViewById<EditText>(R.id.duration).setText("20")
        via!!.requireView().findViewById<View>(R.id.validate).performClick()
        awaitUntil { route!!.view?.isShown == true && rows().size == 3 && route!!.viewModel.journeyRequestLiveData.value?.viaList?.single()?.duration == 20 }
        route!!.viewModel.updateTo(place(activity, "Beaux-Arts"))

        // the first journey's roadmap: to the via, then on after the stay
        var list: RecyclerView? = null
        awaitUntil {
            list = route!!.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById(R.id.list)
            (list?.childCount ?: 0) > 0 && (list!!.getChildAt(0) as? ViewGroup)?.let { it.childCount > 0 } == true
        }
        list!!.getChildAt(0).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RoadmapFragment && it.view != null } }
        val steps = activity.supportFragmentManager.fragments.filterIsInstance<RoadmapFragment>().first().requireView().findViewById<ViewGroup>(R.id.roadmap_steps)
        val legs = (1 until steps.childCount).map { steps.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.step_header_title).text.toString() to it.findViewById<TextView>(R.id.step_subtitle).text.toString()
        }
        val atVia = legs.indexOfFirst { (_, detail) -> "→ 350 Rue Saint-Paul Est (" in detail }
        assertTrue(legs.toString(), atVia >= 0 && atVia < legs.lastIndex)
        val arrival = LocalTime.parse(legs[atVia].second.substringAfter("→ 350 Rue Saint-Paul Est (").take(5))
        val next = LocalTime.parse(legs[atVia + 1].first.take(5))
        assertTrue(legs.toString(), Math.floorMod(ChronoUnit.MINUTES.between(arrival, next), 24 * 60) >= 20)
        assertTrue(legs.toString(), legs.last().second.contains("→ Musée des Beaux-Arts"))
    }

    private fun place(activity: MainCalbeRio, text: String) = runBlocking {
        GetSearchItemsRemoteUseCase(getKoin().get<PlaceRepository>(), activity.resources, getKoin().get())(emptyList(), text)
    }.getOrThrow().filterIsInstance<SearchItem.Place>().first().toPoi()
}
