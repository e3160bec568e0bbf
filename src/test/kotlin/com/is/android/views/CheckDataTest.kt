package com.`is`.android.views

import androidx.appcompat.widget.Toolbar
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.maps.model.LatLng
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The data check that the app runs once the network is loaded, against the server replacement's checkData. */
@RunWith(RobolectricTestRunner::class)
class CheckDataTest : AppTest() {

    @Test
    fun atStartTheKeptPlacesAndLinesAreMovedRenamedOrDeletedAsTheNetworkHasThem() {
        val activity = launch()
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).subtitle != null }
        // this start's check is over before the test keeps anything (a check still running would take the next start's place)
        val checks = { androidx.work.WorkManager.getInstance(activity).getWorkInfosForUniqueWork(CheckDataWorker::class.java.name).get() }
        // The check runs as unique work named after the worker class. Every run must be finished
        // before anything is kept.
        awaitUntil { checks().isNotEmpty() && checks().all { it.state.isFinished } }
        // The log is cleared so the wait below sees only the next start's checkData.
        server.received.clear()
        val favorites = getKoin().get<FavoriteRepository>()
        val places = getKoin().get<PlaceRepository>()
        runBlocking {
            // an address kept under its old name and position, a line and a stop that the network no longer has
            favorites.addFavoritePlaceAsync(FavoritePlaceRequest().apply {
                // The id's longitude is -73.5747 and the address's is -73.5750. After the check
                // the favourite holds the network's, -73.5747.
                id = "ADDRESS|45.4987,-73.5747"
                label = "Office"
                type = ISPlace.Type.ADDRESS
                address = ISAddress().apply { name = "1200 Ste-Catherine O."; lat = 45.4990; lon = -73.5750 }
            }).getOrThrow()
            // The network does not have LINE:OLD, so the check deletes it. LINE:L12 stays.
            favorites.addFavoriteLineAsync(FavoriteLineRequest(ISLine("LINE:OLD", "9", "Old line", null, null, null, null, null))).getOrThrow()
            favorites.addFavoriteLineAsync(FavoriteLineRequest(ISLine("LINE:L12", "12", "Gare Centrale - Université", null, null, null, null, null))).getOrThrow()
            places.addRecentPlace(SearchPlace("SA:PDA", null, null, "STOPAREA", SearchPlace.PlaceType.STOPAREA, "Place-des-Arts", "Montréal", latLng = LatLng(45.5, -73.5)))
            places.addRecentPlace(SearchPlace("SA:GONE", null, null, "STOPAREA", SearchPlace.PlaceType.STOPAREA, "Old stop", "Montréal", latLng = LatLng(45.5, -73.5)))
        }

        // the app starts again: it checks what it keeps
        launch()
        awaitUntil { "POST InstantCore/v3/networks/33/checkData" in server.received }
        // The result is awaited because the database changes after checkData is sent.
        awaitUntil { runBlocking(Dispatchers.IO) { favorites.favLines.map { it.id } } == listOf("LINE:L12") }
        val office = runBlocking(Dispatchers.IO) { favorites.favPlaces }.single()
        assertEquals("1200 Rue Sainte-Catherine Ouest", office.addressName)
        assertEquals(-73.5747, office.position.longitude, 1e-9)
        // A recent stop takes the name the network gives it.
        awaitUntil { runBlocking { places.getRecentPlaceItems() }.getOrThrow().any { it.name == "Place des Arts" } }
        // a place that the network no longer has stays as it was
        assertTrue(runBlocking { places.getRecentPlaceItems() }.getOrThrow().any { it.name == "Old stop" })
    }
}
