/*
 * Builds a DefaultPlaceRepository from an in-memory Room SearchDatabase, a network with BUS and
 * METRO, and a PlaceService whose search and reverse geocoding both return the answer field. It
 * also builds GetSearchItemsRemoteUseCase on that repository. Koin is started with the application
 * context before each test; the database is closed and Koin stopped after it. The tests cover the
 * order and cap of the recent places, the mapping between SearchPlace, SearchItem and Poi, how
 * server results are merged after local ones, the adapter's rows, and a failing server.
 */
package com.calberio.search

import com.`is`.android.testNetworkManager
import android.app.Application
import androidx.room.Room
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.api.PlacesResponse
import com.calberio.repository.searchplace.data.DefaultPlaceRepository
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.repository.searchplace.data.PlaceRemoteDataSource
import com.calberio.repository.searchplace.util.SearchDatabase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.toSearchPlace
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.calberio.search.ui.searchAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response

/** The search history, the search item mapping and the server results, on an in-memory database and a stand-in service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the tests call the repository directly from the test
     * thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, SearchDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The network runs only BUS and METRO, which decides which modes server results keep.
     */
    private val networkManager = testNetworkManager(listOf("BUS", "METRO"))

    /** What the stand-in service answers to a search. */
    private var answer: Response<PlacesResponse> = Response.success(PlacesResponse())
    /**
     * Both methods ignore their arguments and return the current answer.
     */
    private val service = object : PlaceService {
        override suspend fun searchPlaces(networkId: Int, text: String, lat: Double?, lon: Double?) = answer
        override suspend fun reverseGeocode(networkId: Int, lat: Double, lon: Double) = answer
    }
    /**
     * Unconfined dispatchers run the local data source's work in the calling thread.
     */
    private val dispatchers = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
    /**
     * Local history comes from the Room DAO; server searches go through the service with the
     * network and a location client.
     */
    private val repository = DefaultPlaceRepository(
        app.resources,
        networkManager,
        PlaceLocalDataSource(FavoritesManagerImpl(), database.placeDao(), dispatchers),
        PlaceRemoteDataSource(service, networkManager, FusedLocationClient(app, networkManager))
    )
    /**
     * Search results are limited to the same network's modes.
     */
    private val search = GetSearchItemsRemoteUseCase(repository, app.resources, networkManager)

    @Before
    fun startKoinForErrorMessages() {
        // Starts Koin with only the application as context and no modules.
        startKoin { androidContext(app) }
    }

    @After
    fun closeAll() {
        // Closes the in-memory database, which drops its contents, and stops Koin so the next test
        // can start it again.
        database.close()
        stopKoin()
    }

    /**
     * The type string is the enum's name, so type and place always agree.
     */
    private fun place(id: String, name: String = id, type: SearchPlace.PlaceType = SearchPlace.PlaceType.STOPAREA, lat: Double = 45.5) =
        SearchPlace(id = id, gisTypeId = null, brand = null, type = type.name, place = type, name = name, city = "Montréal",
            postalCode = "H2X", latLng = LatLng(lat, -73.5), modes = listOf(Modes.BUS))

    /**
     * Each server place is named after its id.
     */
    private fun response(id: String, type: String, modes: List<String> = emptyList()) =
        PlacesResponse.PlaceResponse(id = id, type = type, name = id, city = "Montréal", lat = 45.5, lon = -73.5, modes = modes)

    /**
     * The ids of the recent places, in the repository's order.
     */
    private fun recentIds() = runBlocking { repository.getRecentPlaceItems() }.getOrThrow().map { it.id }

    @Test
    fun recentPlacesAreMostRecentFirstEachOnceAndCapped() = runBlocking {
        repository.addRecentPlace(place("A"))
        repository.addRecentPlace(place("B", name = "Gare", lat = 45.51))
        // Adding A again moves it to the front rather than listing it twice.
        repository.addRecentPlace(place("A"))
        assertEquals(listOf("A", "B"), recentIds())

        // The same address chosen again on the map gets a new id: it is the same place
        repository.addRecentPlace(place("B2", name = "Gare", lat = 45.51))
        // B2 has B's name and position, so it takes B's place at the front.
        assertEquals(listOf("B2", "A"), recentIds())

        (1..12).forEach { repository.addRecentPlace(place("P$it")) }
        // After twelve more places only ten are kept, newest first: P12 down to P3, with B2 and A
        // dropped.
        assertEquals((12 downTo 3).map { "P$it" }, recentIds())

        repository.deleteRecentPlace("P12")
        // Deleting P12 leaves P11 as the newest.
        assertEquals("P11", recentIds().first())
    }

    @Test
    fun searchItemMapping() {
        // A STOPAREA maps to the POI icon and the Server context.
        val stop = place("SA:1").toSearchPlace()!!
        assertEquals(SearchItem.Place.Icon.POI, stop.icon)
        assertEquals(SearchItem.Place.Context.Server, stop.context)
        assertNull("the list writes the city and postal code", stop.description)
        // Mapping back gives a SearchPlace equal to the one mapped.
        assertEquals("the history keeps what the item shows", place("SA:1"), stop.toSearchPlace())
        assertEquals(SearchItem.Place.Icon.ADDRESS, place("X", type = SearchPlace.PlaceType.EXTERNAL).toSearchPlace()!!.icon)
        // Mapping a null SearchPlace gives null.
        assertNull((null as SearchPlace?).toSearchPlace())

        val home = stop.copy(name = "Home", description = "1 Rue Principale", icon = SearchItem.Place.Icon.FAVORITE_HOME)
        // A place with a description becomes a Poi named "name - description".
        assertEquals("Home - 1 Rue Principale", home.toPoi().name)
        assertEquals("H2X", stop.toPoi().postalCode)
        val me = SearchItem.UserPosition(LatLng(45.5, -73.5), "My position").toPoi()
        assertTrue(me.isCurrentUserPosition)
        // The user's position becomes a Poi marked as the current position, with the type
        // MY_POSITION.
        assertEquals("MY_POSITION", me.type)
    }

    @Test
    fun serverResultsFollowTheLocalOnesOnceWithTheNetworksModes() = runBlocking {
        // Three server results: one stop with BUS and TRAM, one already in the recent list, and
        // one with a type that is not a place type.
        answer = Response.success(PlacesResponse(listOf(
            response("SA:1", "STOPAREA", listOf("BUS", "TRAM")),
            response("SA:2", "STOPAREA"),
            response("Z", "NOT_A_TYPE")
        )))
        // SA:2 is given as a recent local item, so it is already listed before the server results.
        val recent = place("SA:2").toSearchPlace()!!.copy(context = SearchItem.Place.Context.Recent)
        val items = search(listOf(recent), "sa").getOrThrow()
        // Local items come first, then the server header and the server results not already
        // listed; Z, with its unknown type, is dropped.
        assertEquals(listOf("SA:2", "ServerHeader", "SA:1"), items.map { it.id })
        // TRAM is dropped because the network has no tram, leaving only BUS.
        assertEquals("the network runs no tram", listOf(Modes.BUS), (items.last() as SearchItem.Place).modes)

        answer = Response.success(PlacesResponse(emptyList()))
        // With no server results, only the local items are returned, with no header.
        assertEquals(listOf(recent), search(listOf(recent), "sa").getOrThrow())
        // With nothing local and nothing from the server, the list is just NoResult.
        assertEquals(listOf(SearchItem.NoResult), search(emptyList(), "sa").getOrThrow())
    }

    @Test
    fun placeRowsShowNameAndCityAndOnlyRecentPlacesHaveAMenu() {
        val clicked = mutableListOf<SearchItem>()
        val recentMenu = mutableListOf<SearchItem.Place>()
        // The callbacks take, in order, a row click and a recent place's menu click; the third is
        // not used here.
        val adapter = searchAdapter(app, { clicked += it }, { recentMenu += it }, { })
        val server = place("SA:1", name = "Gare").toSearchPlace()!!
        val recent = server.copy(id = "SA:2", context = SearchItem.Place.Context.Recent)
        adapter.items = listOf(SearchItem.Header("ServerHeader", R.string.search_results), server, recent, SearchItem.NoResult)
        val parent = FrameLayout(app)
        // Each call creates and binds a new holder for the item at that position.
        fun row(position: Int) = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            .also { adapter.bindViewHolder(it, position) }.itemView

        assertEquals("Results", (row(0) as TextView).text.toString())
        val serverRow = row(1)
        assertEquals("Gare", serverRow.findViewById<TextView>(R.id.title).text.toString())
        // The description is the city, followed by the postal code in parentheses.
        assertEquals("Montréal (H2X)", serverRow.findViewById<TextView>(R.id.description).text.toString())
        // A server place's menu button is gone, so only recent places offer a menu.
        assertEquals(View.GONE, serverRow.findViewById<View>(R.id.more).visibility)
        serverRow.performClick()
        assertEquals(listOf<SearchItem>(server), clicked)

        val recentRow = row(2)
        assertEquals(View.VISIBLE, recentRow.findViewById<View>(R.id.more).visibility)
        // Clicking the menu button passes the recent place to the menu callback.
        recentRow.findViewById<View>(R.id.more).performClick()
        assertEquals(listOf(recent), recentMenu)
        assertEquals("No place found", (row(3) as TextView).text.toString())
    }

    @Test
    fun aFailingServerGivesAnError() = runBlocking {
        // A 500 answer with a JSON body makes the search return a Result.Error rather than throw.
        answer = Response.error(500, "{}".toResponseBody())
        val result = search(emptyList(), "gare")
        assertTrue(result is Result.Error)
    }
}
