/*
 * Checks the route screen's via rules by building each JourneyRequest through chained closures.
 * Each closure is made with an index or value and then applied to the previous request to give the
 * next one. The tests then read the via list, the single stay shown as text, and the server form
 * made by toJourneyRequest.
 */
package com.calberio.route.ui.via

import android.app.Application
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi
import com.calberio.route.ui.RouteViewModelAddOrUpdateViaClosure
import com.calberio.route.ui.RouteViewModelRemoveViaClosure
import com.calberio.route.ui.RouteViewModelSetViaDurationClosure
import com.calberio.route.ui.RouteViewModelViaDurationClosure
import com.calberio.webservice.route.data.toJourneyRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules of the route screen's vias: adding, replacing, removing, their stay and what the server is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViaRulesTest {

    /**
     * Places differ only by name and latitude, with a fixed longitude, so vias can be told apart
     * by name.
     */
    private fun poi(name: String, lat: Double) = Poi(name = name, latLng = LatLng(lat, -73.55))

    @Test
    fun aViaIsAddedAfterTheOthersOrReplacesTheOneAtItsIndexAndKeepsItsStay() {
        val a = poi("A", 45.50)
        val b = poi("B", 45.51)
        val c = poi("C", 45.52)
        var request = RouteViewModelAddOrUpdateViaClosure(0, a)(JourneyRequest())
        request = RouteViewModelSetViaDurationClosure(0, 15)(request)
        // Index 5 is past the end of a one-via list, yet B lands second with no stay, so an index
        // out of range appends.
        request = RouteViewModelAddOrUpdateViaClosure(5, b)(request)
        assertEquals(listOf(JourneyRequest.Via(a, 15), JourneyRequest.Via(b)), request.viaList)
        val replaced = request
        // Index 0 now names an existing via, so C takes A's place and keeps its 15-minute stay.
        request = RouteViewModelAddOrUpdateViaClosure(0, c)(request)
        assertEquals(listOf(JourneyRequest.Via(c, 15), JourneyRequest.Via(b)), request.viaList)
        // the request it came from is left as it was, so the two differ
        assertEquals(listOf(JourneyRequest.Via(a, 15), JourneyRequest.Via(b)), replaced.viaList)
        // the server is sent each via with its place and its stay
        assertEquals(listOf(c.id to 15, b.id to null), request.toJourneyRequest().via!!.map { it.placeId to it.stayDuration })
    }

    @Test
    fun theStayShowsForASingleViaOnlyAndRemovingTheLastViaLeavesNone() {
        var request = RouteViewModelAddOrUpdateViaClosure(0, poi("A", 45.50))(JourneyRequest())
        request = RouteViewModelSetViaDurationClosure(0, 20)(request)
        // With one via, its stay comes back as text: 20 becomes "20".
        assertEquals("20", RouteViewModelViaDurationClosure(request))
        request = RouteViewModelAddOrUpdateViaClosure(1, poi("B", 45.51))(request)
        assertNull("two vias have no single stay", RouteViewModelViaDurationClosure(request))
        request = RouteViewModelRemoveViaClosure(0)(request)
        assertEquals(listOf("B"), request.viaList.map { it.poi.name })
        // Only B remains, at index 0; index 3 is out of range, yet the assertion below expects the
        // list to end up empty.
        request = RouteViewModelRemoveViaClosure(3)(request)
        assertEquals(emptyList<JourneyRequest.Via>(), request.viaList)
        // An empty via list is sent as no via field at all, not as an empty list.
        assertNull(request.toJourneyRequest().via)
    }
}
