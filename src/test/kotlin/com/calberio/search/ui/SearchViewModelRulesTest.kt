/*
 * Builds SearchViewModel from Koin with a SavedStateHandle that holds the given intent keys, after
 * the launched app shows its bottom bar, and then drives it directly. Choosing the journey's other
 * end sets sameOriginDestinationError and leaves the destination, origin and close events null. A
 * different choice then resets the error to false and emits both the destination and the close
 * events. A two-letter query is checked to send no request to the places endpoint.
 */
package com.calberio.search.ui

import android.view.View
import androidx.lifecycle.SavedStateHandle
import com.calberio.maps.model.LatLng
import com.calberio.model.search.data.SearchPlace
import com.calberio.search.data.place.model.SearchItem
import com.`is`.android.AppTest
import com.`is`.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The rules of the search's choice: one place can't be both ends of a journey, and short texts are not sent to the server. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelRulesTest : AppTest() {

    @Test
    fun theArrivalCannotBeTheDeparture() {
        val gare = place("SA:GARE", "Gare Centrale")
        // In this mode the search picks the arrival. The origin is a Poi built from the same place
        // that is then clicked.
        val search = viewModel("intent-search-mode" to "DESTINATION", "intent-origin-poi" to gare.toPoi())
        search.onSearchItemClick(gare)
        // The flag is set asynchronously, so the test waits for it instead of reading it at once.
        awaitUntil { search.sameOriginDestinationError.value == true }
        assertNull(search.destinationEvent.value)
        assertNull(search.closeViewEvent.value)

        // another place is taken, and the search closes
        search.onSearchItemClick(place("SA:ARMES", "Place d'Armes"))
        awaitUntil { search.closeViewEvent.value != null }
        // peekContent reads the event's place without consuming it.
        assertEquals("SA:ARMES", search.destinationEvent.value!!.peekContent().id)
        // After a valid choice the error is reset to false, not cleared to null.
        assertEquals(false, search.sameOriginDestinationError.value)
    }

    @Test
    fun theUsersPositionCannotBeTheDepartureWhileTheArrivalIsTheUsersPositionByDefault() {
        // No origin is given. Going by the test's name, the arrival defaults to the user's
        // position, so choosing that position as the departure clashes with it.
        val search = viewModel("intent-search-mode" to "ORIGIN")
        search.onSearchItemClick(SearchItem.UserPosition(LatLng(45.5, -73.56), "My position"))
        awaitUntil { search.sameOriginDestinationError.value == true }
        assertNull(search.originEvent.value)
    }

    @Test
    fun lessThanThreeLettersSearchOnlyTheRecentAndFavouritePlaces() {
        val search = viewModel("intent-search-mode" to "ORIGIN")
        // Requests to /places made during the app's start are counted first, so only those sent by
        // this search would change the total.
        val before = server.received.count { it.endsWith("/places") }
        // With no delay, any remote call this search would make happens inside this call.
        val results = runBlocking { search.getSearchResults("ga", delayBeforeRemote = 0) }
        // Recent and favourite places may still be returned. Only places with the Server context
        // are ruled out.
        assertTrue(results.none { it is SearchItem.Place && it.context == SearchItem.Place.Context.Server })
        // The list of received requests is the failure message.
        assertEquals(server.received.toString(), before, server.received.count { it.endsWith("/places") })
    }

    /** The search's view model, once the app has loaded its network (the bottom bar shows). */
    private fun viewModel(vararg state: Pair<String, Any?>): SearchViewModel {
        val activity = launch()
        awaitUntil { activity.findViewById<View>(R.id.bottom_navigation).isShown }
        // The pairs become the SavedStateHandle's initial map, handed to the Koin definition as a
        // parameter.
        return getKoin().get { parametersOf(SavedStateHandle(mapOf(*state))) }
    }

    /**
     * Only the id and name vary. Every test place shares the same city, position, type and icon.
     */
    private fun place(id: String, name: String) = SearchItem.Place(
        id = id, name = name, description = null, city = "Montréal", postalCode = null, latLng = LatLng(45.5, -73.56),
        type = "STOPAREA", placeType = SearchPlace.PlaceType.STOPAREA, brand = null, icon = SearchItem.Place.Icon.POI, modes = emptyList(),
    )
}
