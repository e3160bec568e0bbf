package com.calberio.route

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.result.ResultFragment
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The route screen, opened from the menu, searching journeys on the server replacement between two searched places. */
@RunWith(RobolectricTestRunner::class)
class RouteTest : AppTest() {

    @Test
    fun theJourneysBetweenTwoSearchedPlacesLeaveAfterTheRequestAndRideTheNetworksLine() {
        val activity = launch()
        openMenu(activity)
        clickComposeText(activity.window.decorView, activity.getString(R.string.menu_item_itinerary))
        var route: RouteFragment? = null
        awaitUntil {
            route = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()?.takeIf { it.view != null }
            route != null
        }
        val requested = Date()
        route!!.viewModel.updateFrom(searchedPlace(activity, "Gare Centrale"))
        route!!.viewModel.updateTo(searchedPlace(activity, "Beaux-Arts"))

        val routes = awaitRoutes(route!!)
        assertTrue("POST InstantCore/v3/networks/33/journeys" in server.received)
        assertEquals(listOf("Gare Centrale", "Musée des Beaux-Arts"), listOf(R.id.from, R.id.to).map { route!!.requireView().findViewById<TextView>(it).text.toString().substringBefore(",") })
        assertTrue("the journeys leave after the request", routes.all { it.departureDatetime.time >= requested.time - 60_000 })
        assertEquals("sorted by arrival", routes.map { it.arrivalDatetime }.sorted(), routes.map { it.arrivalDatetime })
        assertTrue(routes.all { route -> route.steps.filterIsInstance<JourneyItem.Result.Route.Step.Line>().map { it.number } == listOf("12") })
        val list = route!!.childFragmentManager.fragments.filterIsInstance<ResultFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue("the first card shows the line", "12" in texts(list.getChildAt(0)))
        assertTrue(list.getChildAt(0).contentDescription.toString().contains(activity.getString(R.string.departure_at)))
    }

    private fun searchedPlace(activity: MainCalbeRio, text: String) = runBlocking {
        GetSearchItemsRemoteUseCase(getKoin().get<PlaceRepository>(), activity.resources, getKoin().get())(emptyList(), text)
    }.getOrThrow().filterIsInstance<SearchItem.Place>().first().toPoi()

    @Suppress("UNCHECKED_CAST")
    private fun awaitRoutes(route: RouteFragment): List<JourneyItem.Result.Route> {
        var routes: List<JourneyItem.Result.Route> = emptyList()
        awaitUntil {
            val list = route.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list)
            routes = (list?.adapter as? AsyncListDifferDelegationAdapter<JourneyItem>)?.items.orEmpty().filterIsInstance<JourneyItem.Result.Route>()
            routes.isNotEmpty() && list!!.childCount > 0
        }
        return routes
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
