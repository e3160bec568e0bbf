/*
 * Runs the remote place search and reverse geocoding with the repositories the app's Koin graph
 * provides after the activity has launched. Each test waits for the toolbar subtitle before taking
 * anything from Koin. The first test searches, stores one found place with the add use case, reads
 * it back as a recent item, then searches again with that recent place passed as local input to
 * check the new order. The second asks the geocoding repository for the address nearest to two
 * points.
 */
package com.calberio.search

import androidx.appcompat.widget.Toolbar
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.maps.model.LatLng
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchPlace
import com.calberio.search.domain.AddPlaceLocalUseCase
import com.calberio.search.domain.GetRecentItemsLocalUseCase
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.`is`.android.AppTest
import com.`is`.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The place search through the app's Koin, against the server replacement's places search. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    @Test
    fun aTypedNameFindsTheServersPlacesAndTheChosenOneIsKeptFirstInTheRecentSearches() {
        val activity = launch()
        // Repositories are taken from Koin only after this wait, once the launched activity has
        // set a subtitle.
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).subtitle != null }
        val repository = getKoin().get<PlaceRepository>()
        // Koin resolves the third argument from its type.
        val search = GetSearchItemsRemoteUseCase(repository, activity.resources, getKoin().get())

        // The first argument is the local items. It is empty here, so the result is the server's
        // header item followed by its places.
        val found = runBlocking { search(emptyList(), "PLACE") }.getOrThrow()
        assertTrue("GET InstantCore/v3/networks/33/places" in server.received)
        // The last place in this order is the one stored below.
        assertEquals(listOf("ServerHeader", "SA:ARMES", "SA:PDA"), found.map { it.id })
        val placeDesArts = found.filterIsInstance<SearchItem.Place>().last()
        assertEquals(SearchItem.Place.Icon.POI, placeDesArts.icon)

        runBlocking { AddPlaceLocalUseCase(repository)(placeDesArts.toSearchPlace()) }
        val recent = runBlocking { GetRecentItemsLocalUseCase(repository)() }
        assertEquals(listOf("Place des Arts"), recent.map { it.name })

        // The next search shows the recent place once, before the server's other results
        val local = runBlocking { repository.getRecentPlaceItems() }.getOrThrow().mapNotNull { it.toSearchPlace() }
        // The query differs in case from the first one. The same three ids come back, but SA:PDA
        // moves from last to first, ahead of the header.
        val again = runBlocking { search(local, "place") }.getOrThrow()
        assertEquals(listOf("SA:PDA", "ServerHeader", "SA:ARMES"), again.map { it.id })
    }

    @Test
    fun aPointOfTheMapIsNamedByTheNearestAddressOfTheNetwork() {
        val activity = launch()
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).subtitle != null }
        val geocoding = getKoin().get<GeocodingRepository>()

        val address = runBlocking { geocoding.reverseGeocode(LatLng(45.5034, -73.5712)) }.getOrThrow()
        assertEquals("800 Boulevard René-Lévesque Ouest", address.name)
        assertEquals("H3B 1X9", address.postCode)
        // A point with no address in range yields a Result.Error value rather than throwing, so
        // getOrThrow is not used here.
        assertTrue("no address within 1 km", runBlocking { geocoding.reverseGeocode(LatLng(45.45, -73.65)) } is Result.Error)
    }
}
