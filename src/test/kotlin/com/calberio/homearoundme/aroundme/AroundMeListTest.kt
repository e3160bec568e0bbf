package com.calberio.homearoundme.aroundme

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.maps.model.LatLng
import com.`is`.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home's around-me list: opened from the "My stations" widget, the places around the user by category. */
@RunWith(RobolectricTestRunner::class)
class AroundMeListTest : AppTest() {

    @Test
    fun theStationsWidgetOpensThePlacesAroundTheUserAndACategoryShowsOnlyItsPlaces() {
        val activity = launchAtHome()
        val list = openAroundMeList(activity)
        // within a kilometre, nearest first: the Berri ticket office (1.2 km), the Guy car-sharing station (1.6 km) and Angrignon left out
        val around = places(list())
        assertEquals("PK:COMPLEXE", around.first().id)
        assertEquals(around.sortedBy { it.distance }, around)
        assert(around.all { it.distance <= 1000 } && around.none { it.id in setOf("POS:BERRI", "CSS:GUY", "PR:ANGRIGNON") })
        assertEquals("Stationnement Complexe Desjardins", list().getChildAt(1).findViewById<TextView>(R.id.title).text.toString())
        assert("GET InstantCore/v3/networks/33/proximities" in server.received)

        // the categories of the network's layout; the bike's shows only the bike stations, a second click all again
        val bike = { list().getChildAt(0).findViewById<RecyclerView>(R.id.category_recycler_view).getChildAt(1).findViewById<View>(R.id.aroundme_mode_fab_container) }
        awaitUntil { list().getChildAt(0).findViewById<RecyclerView>(R.id.category_recycler_view).adapter?.itemCount == 7 }
        bike().performClick()
        awaitUntil { places(list()).map { it.id } == listOf("BSS:PDA", "BSS:PEEL") }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        bike().performClick()
        awaitUntil { places(list()) == around }

        // a place moves the home's map to it and opens its detail in place of the list
        list().getChildAt(1).performClick()
        runCatching { awaitUntil(20_000) { homeMaps.last().map.cameraPosition.target == LatLng(45.5075, -73.564) } }
            .onFailure { throw AssertionError("camera " + homeMaps.last().map.cameraPosition, it) }
        assert(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AroundMeDetailBottomSheetFragment })

        // back shows the list again: a stop area's row shows its lines by their icons, and a tap on one opens the stop area as the row does
        activity.onBackPressedDispatcher.onBackPressed()
        val station = around.indexOfFirst { it.name == "Gare Centrale" } + 1
        val lines = { list().findViewHolderForAdapterPosition(station)?.itemView?.findViewById<RecyclerView>(R.id.lines) }
        awaitUntil { list()?.isShown == true }
        list().scrollToPosition(station)
        awaitUntil { (lines()?.childCount ?: 0) > 0 }
        assertEquals(listOf("12"), (0 until lines()!!.childCount).map { lines()!!.getChildAt(it).contentDescription.toString() })
        lines()!!.getChildAt(0).performClick()
        awaitUntil(20_000) { homeMaps.last().map.cameraPosition.target == around[station - 1].latLng }
    }

    /** The places of the list, as its adapter holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun places(list: RecyclerView): List<ProximityItem> =
        (list.adapter as AsyncListDifferDelegationAdapter<ListItem>).items.orEmpty().filterIsInstance<ProximityItem>()
}
