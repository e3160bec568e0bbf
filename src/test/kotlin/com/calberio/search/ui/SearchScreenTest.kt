package com.calberio.search.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.route.ui.RouteFragment
import com.`is`.android.AppTest
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The place search, opened from the route's departure field: a typed name, the server's places, one tapped and handed back to the route. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : AppTest() {

    @Test
    fun aPlaceFoundByNameBecomesTheRoutesDeparture() {
        val activity = launch()
        var route: RouteFragment? = openRoute(activity)
        route!!.requireView().findViewById<TextView>(R.id.from).performClick()

        var search: SearchActivity? = null
        awaitUntil {
            search = activity.supportFragmentManager.fragments.filterIsInstance<SearchActivity>().firstOrNull()?.takeIf { it.view != null }
            search != null
        }
        val field = search!!.requireView().findViewById<TextView>(R.id.search_edit_text)
        assertEquals(activity.getString(R.string.search_places_departure), field.hint.toString())
        field.text = "gare centr"
        val list = search!!.requireView().findViewById<RecyclerView>(R.id.list)
        awaitUntil { (0 until list.childCount).any { "Gare Centrale" in visibleTexts(list.getChildAt(it)) } }
        assertTrue("GET InstantCore/v3/networks/33/places" in server.received)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Gare Centrale" in visibleTexts(it) }.performClick()

        awaitUntil {
            route = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()?.takeIf { it.view != null }
            route?.view?.findViewById<TextView>(R.id.from)?.text?.startsWith("Gare Centrale") == true
        }
        assertEquals("Gare Centrale - Montréal (H3B 4C1)", route!!.requireView().findViewById<TextView>(R.id.from).text.toString())
    }
}
