package com.calberio.homearoundme.aroundme

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MapType
import com.`is`.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home's map after the start: the places around the user from the server, as the around-me options keep them. */
@RunWith(RobolectricTestRunner::class)
class HomeMapAroundMeTest : AppTest() {

    @Test
    fun theHomeMapShowsTheServersPlacesAroundTheUser() {
        launchAtHome()
        // The lambda reads the last home map each call, so a map built later is the one checked.
        val map = { homeMaps.last().map }

        // Markers may come before the camera reaches the user, so both are awaited.
        awaitUntil { map().cameraPosition.target == LatLng(45.5060, -73.5650) && map().markers.isNotEmpty() }
        assertTrue("GET InstantCore/v3/networks/33/proximities" in server.received)
        assertTrue("GET InstantCore/v3/networks/33/proximities/options" in server.received)
        // the markers: places of the visible part of the map, the nearest one among them
        val bounds = map().projection.visibleRegion.latLngBounds.toBoundingBox()
        val shown = map().markers.map { it.tag as MapItem }
        // Every marker lies inside the visible bounds.
        assertTrue(shown.all { bounds.contains(it) })
        assertTrue("PK:COMPLEXE" in shown.map { it.id })
        // the options' first style
        assertEquals(MapType.MAP_TYPE_NORMAL.value, map().mapType)
    }
}
