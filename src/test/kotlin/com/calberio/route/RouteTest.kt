/*
 * Drives the route screen end to end in the launched app, against a server whose received list
 * records each request as its method and path. Places come from the real place search use case.
 * They are set on the RouteFragment's view model, departure first, and the result tab is read from
 * its adapter items once the list shows children. The first test moves through leave-later paging,
 * the first card's roadmap and its disruption, then avoids the bus and takes it back. The second
 * test sends the same place both ways and waits for the planner's error.
 */
package com.calberio.route

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.place.Poi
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
import com.`is`.android.views.roadmapv2.RoadmapFragment
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/** The route screen, opened from the menu, searching journeys on the server replacement between two searched places. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the screen ends above the bottom bar and keeps room for its lists
class RouteTest : AppTest() {

    @Test
    fun theJourneysBetweenTwoSearchedPlacesLeaveAfterTheRequestAndRideTheNetworksLine() {
        val activity = launch()
        val route: RouteFragment? = openRoute(activity)
        // Taken before the search, as the lower bound for departures.
        val requested = Date()
        setPlaces(route!!, searchedPlace(activity, "Gare Centrale"), searchedPlace(activity, "Beaux-Arts"))

        val routes = awaitRoutes(route!!)
        // The journeys were asked of the server with a POST.
        assertTrue("POST InstantCore/v3/networks/33/journeys" in server.received)
        assertEquals(
            "a place shows its name, city and postal code",
            listOf("Gare Centrale - Montréal (H3B 4C1)", "Musée des Beaux-Arts - Montréal (H3G 1J5)"),
            listOf(R.id.from, R.id.to).map { route!!.requireView().findViewById<TextView>(it).text.toString() }
        )
        // A minute of slack: a journey leaving 30 s before the request still passes.
        assertTrue("the journeys leave after the request", routes.all { it.departureDatetime.time >= requested.time - 60_000 })
        // The adapter keeps the cards in arrival order, so sorting the arrivals changes nothing.
        assertEquals("sorted by arrival", routes.map { it.arrivalDatetime }.sorted(), routes.map { it.arrivalDatetime })
        assertTrue(routes.all { route -> route.steps.filterIsInstance<JourneyItem.Result.Route.Step.Line>().map { it.number } == listOf("12") })
        val list = route!!.childFragmentManager.fragments.filterIsInstance<ResultFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue("the first card shows the line", "12" in texts(list.getChildAt(0)))
        // The card's content description contains the app's departure string.
        assertTrue(list.getChildAt(0).contentDescription.toString().contains(activity.getString(R.string.departure_at)))

        // leaving later asks the journeys after the first one shown
        val firstDeparture = routes.minOf { it.departureDatetime }
        // leave_later may not be shown yet when the first results arrive, so the click waits for
        // it.
        awaitUntil { route!!.requireView().findViewById<View>(R.id.leave_later).isShown }
        route!!.requireView().findViewById<View>(R.id.leave_later).performClick()
        // Waits for a list in which every journey leaves after the earlier earliest departure;
        // taking the first non-empty list would read the old results again.
        val later = awaitRoutes(route!!) { it.all { journey -> journey.departureDatetime.after(firstDeparture) } }
        // The new list is the old one minus its first card: with departures d1, d2, d3 before, the
        // later list begins d2, d3.
        assertEquals(routes.drop(1).map { it.departureDatetime }, later.take(routes.size - 1).map { it.departureDatetime })

        // the first result opens its roadmap: a walk to the stop, the bus, a walk to the arrival
        route!!.childFragmentManager.fragments.filterIsInstance<ResultFragment>().single().requireView().findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        var roadmap: RoadmapFragment? = null
        awaitUntil {
            // A roadmap that is added but has no view yet is ignored, so requireView below does
            // not throw.
            roadmap = activity.supportFragmentManager.fragments.filterIsInstance<RoadmapFragment>().firstOrNull()?.takeIf { it.view != null }
            roadmap != null
        }
        val steps = texts(roadmap!!.requireView())
        assertTrue(steps.toString(), steps.any { it.endsWith("12 towards Université") })
        assertTrue(steps.toString(), steps.any { it.startsWith("Université → Musée des Beaux-Arts") })

        // the bus step tells the disruption of line 12 in force during the ride (not the parade long over); its message opens under it
        val disruptions = roadmap!!.requireView().findViewById<View>(R.id.step_alert_traffic_layout)
        // Only the disruption's title is visible until it is clicked.
        assertEquals(listOf("Works on Sainte-Catherine street"), visibleTexts(disruptions))
        disruptions.performClick()
        awaitUntil { "Stops Sainte-Catherine and Peel are moved to Maisonneuve street." in visibleTexts(disruptions) }

        // avoiding the bus from its step's options: back on the search, the trip has no public transport journey left
        (disruptions.parent as View).findViewById<View>(R.id.step_overflow).performClick()
        // The step's overflow menu is a PopupMenu, read back through Robolectric's shadow, and its
        // avoid item is run directly.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.step_avoid, 0)
        awaitUntil { resultTexts(route!!).contains("No journey found between these places at this time") }
        val avoided = route!!.requireView().findViewById<ViewGroup>(R.id.avoided_items)
        // The avoided line shows as a single chip with a cross and its number.
        assertEquals(listOf("✕ 12"), texts(avoided))
        // and taking the bus again brings its journeys back
        clickText(avoided, "✕ 12")
        awaitRoutes(route!!)
        assertTrue(texts(route!!.requireView().findViewById<ViewGroup>(R.id.avoided_items)).isEmpty())
    }

    @Test
    fun aSearchToItsOwnDepartureShowsThePlannersError() {
        val activity = launch()
        openMenu(activity)
        // Here the route screen is reached through the menu's itinerary entry rather than through
        // openRoute.
        clickComposeText(activity.window.decorView, activity.getString(R.string.menu_item_itinerary))
        var route: RouteFragment? = null
        awaitUntil {
            route = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()?.takeIf { it.view != null }
            // The view model's request must exist before places are set on it.
            route?.viewModel?.journeyRequestLiveData?.value != null
        }
        val gare = searchedPlace(activity, "Gare Centrale")
        setPlaces(route!!, gare, gare)
        awaitUntil {
            val list = route!!.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list)
            list != null && list.childCount > 0 && "The departure and the arrival are the same place" in texts(list)
        }
    }

    /** Gives the departure then the arrival, as the place search hands them one after the other. */
    private fun setPlaces(route: RouteFragment, from: Poi, to: Poi) {
        route.viewModel.updateFrom(from)
        // The arrival is given only once the observed request holds this departure, so each update
        // lands on a request that already has the one before.
        awaitUntil { route.viewModel.journeyRequestLiveData.value?.from?.poi == from }
        route.viewModel.updateTo(to)
    }

    /**
     * Runs the remote search for the text with no earlier items and blocks until it returns.
     * getOrThrow fails the test on an error result, and the first Place found becomes the Poi.
     */
    private fun searchedPlace(activity: MainCalbeRio, text: String) = runBlocking {
        GetSearchItemsRemoteUseCase(getKoin().get<PlaceRepository>(), activity.resources, getKoin().get())(emptyList(), text)
    }.getOrThrow().filterIsInstance<SearchItem.Place>().first().toPoi()

    @Suppress("UNCHECKED_CAST")
    private fun awaitRoutes(route: RouteFragment, accept: (List<JourneyItem.Result.Route>) -> Boolean = { true }): List<JourneyItem.Result.Route> {
        var routes: List<JourneyItem.Result.Route> = emptyList()
        awaitUntil {
            val list = route.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list)
            routes = (list?.adapter as? AsyncListDifferDelegationAdapter<JourneyItem>)?.items.orEmpty().filterIsInstance<JourneyItem.Result.Route>()
            routes.isNotEmpty() && list!!.childCount > 0 && accept(routes)
        }
        return routes
    }

    /**
     * Empty when the result tab or its view is absent, since texts(null) gives an empty list.
     */
    private fun resultTexts(route: RouteFragment): List<String> =
        texts(route.childFragmentManager.fragments.filterIsInstance<ResultFragment>().firstOrNull()?.view?.findViewById(R.id.list))

    private fun clickText(view: View, text: String) {
        // Searches depth first, skips any view that is not shown together with its children, and
        // stops at the first TextView whose text matches exactly.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Fails with the texts found when no shown view holds the text.
        checkNotNull(find(view)) { "no $text in ${texts(view)}" }.performClick()
    }

    /**
     * Texts of every TextView under the view, in depth-first order, with empty ones dropped;
     * buttons and edit fields count as TextViews.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
