package com.calberio.search.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.location.FakeGeocoder
import com.calberio.maps.model.LatLng
import com.calberio.route.ui.RouteFragment
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The place search, opened from the route's fields: a typed name, the server's places, one tapped and handed back to the
 * route, unless it is the journey's other end; or a point of the map, named by the device's geocoder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeGeocoder::class])
class SearchScreenTest : AppTest() {

    @Test
    fun aPlaceFoundByNameOrChosenOnTheMapBecomesAnEndOfTheRoute() {
        val activity = launchAtHome()
        openRoute(activity)
        // Only a RouteFragment whose view is shown is read; the result is null until one shows.
        fun field(id: Int) = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull { it.view?.isShown == true }?.view?.findViewById<TextView>(id)

        // the arrival, by name
        var search = open(activity, R.id.to)
        // The hint tells which end of the journey is being chosen.
        assertEquals(activity.getString(R.string.search_places_arrival), search.requireView().findViewById<TextView>(R.id.search_edit_text).hint.toString())
        choose(search, "beaux", "Musée des Beaux-Arts")
        // startsWith, since the field adds the city and postal code after the name.
        awaitUntil { field(R.id.to)?.text?.startsWith("Musée des Beaux-Arts") == true }
        assertTrue("GET InstantCore/v3/networks/33/places" in server.received)

        // the arrival again as the departure: the search tells so and stays open for another place
        search = open(activity, R.id.from)
        assertEquals(activity.getString(R.string.search_places_departure), search.requireView().findViewById<TextView>(R.id.search_edit_text).hint.toString())
        // The same place for both ends shows a message and leaves the search open, so another
        // place can be picked.
        choose(search, "beaux", "Musée des Beaux-Arts")
        val message = search.requireView().findViewById<TextView>(R.id.message)
        awaitUntil { message.isShown }
        assertEquals(activity.getString(R.string.search_same_origin_destination), message.text.toString())
        choose(search, "gare centr", "Gare Centrale")
        awaitUntil { field(R.id.from)?.text?.startsWith("Gare Centrale") == true }
        // A chosen place is written as "name - city (postal code)".
        assertEquals("Gare Centrale - Montréal (H3B 4C1)", field(R.id.from)!!.text.toString())

        // the map's button stands wholly above the bottom bar; back shows the list again, a second back closes the search
        lateinit var list: RecyclerView
        lateinit var choose: View
        lateinit var address: TextView
        // Opens the arrival's search, taps the "on the map" row once the list shows it, and waits
        // for an address and an enabled button.
        fun openMap() {
            search = open(activity, R.id.to)
            list = search.requireView().findViewById(R.id.list)
            choose = search.requireView().findViewById(R.id.validate_place)
            address = search.requireView().findViewById(R.id.message)
            awaitUntil { (0 until list.childCount).any { activity.getString(R.string.search_on_map) in visibleTexts(list.getChildAt(it)) } }
            (0 until list.childCount).map { list.getChildAt(it) }.first { activity.getString(R.string.search_on_map) in visibleTexts(it) }.performClick()
            awaitUntil { choose.isShown && choose.isEnabled && address.isShown }
        }
        openMap()
        // Top edge of a view, in window pixels.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        // The button's bottom edge must be at or above the top of the bottom navigation bar.
        awaitUntil { top(choose) + choose.height <= top(activity.findViewById(R.id.bottom_navigation)) }
        // The first back leaves the map for the list; the second closes the search.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { !choose.isShown && list.isShown }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { field(R.id.to)?.isShown == true }

        // the arrival moved on the map: the address at its centre
        openMap()
        // The address comes from the device geocoder, replaced in this test by the FakeGeocoder
        // shadow.
        homeMaps.last().map.drag(LatLng(45.4990, -73.5740))
        awaitUntil { choose.isEnabled && address.text.toString() == "1200 Rue Sainte-Catherine Ouest" }
        choose.performClick()
        awaitUntil { field(R.id.to)?.text?.startsWith("1200") == true }
        assertEquals("1200 Rue Sainte-Catherine Ouest - Montréal (H3B 1K1)", field(R.id.to)!!.text.toString())
    }

    private fun open(activity: MainCalbeRio, field: Int): SearchActivity {
        // Taps the field in the first RouteFragment that has a view, then waits for the search
        // fragment to show.
        activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().first { it.view != null }.requireView().findViewById<View>(field).performClick()
        var search: SearchActivity? = null
        awaitUntil {
            search = activity.supportFragmentManager.fragments.filterIsInstance<SearchActivity>().firstOrNull()?.takeIf { it.view?.isShown == true }
            search != null
        }
        return search!!
    }

    /** Types [typed] and taps the row of [place]. */
    private fun choose(search: SearchActivity, typed: String, place: String) {
        // Setting the text starts the search; rows come asynchronously, hence the wait before
        // tapping.
        search.requireView().findViewById<TextView>(R.id.search_edit_text).text = typed
        val list = search.requireView().findViewById<RecyclerView>(R.id.list)
        awaitUntil { (0 until list.childCount).any { place in visibleTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { place in visibleTexts(it) }.performClick()
    }
}
