/*
 * Uses the Koin context already running when the test starts, replaces only the favourites' remote
 * data source, and stops Koin after each test. The test stores one favourite and two recent
 * places. It then builds the default items with DefaultGetDefaultSearchItemsUseCase with no filter
 * and with two filters. Finally it keeps a recent place as a favourite through
 * AddRecentItemToFavoritesLocalUseCase and lists the items again.
 */
package com.calberio.search

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase
import com.calberio.search.domain.DefaultGetDefaultSearchItemsUseCase
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.runBlocking
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import org.junit.After
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search's default items: the favourite places, then the recent searches, as the app's modules give them. */
@RunWith(RobolectricTestRunner::class)
class DefaultSearchItemsRulesTest {

    @After
    fun stop() {
        // Stops the Koin context that the test used, so the next test does not reuse it.
        stopKoin()
    }

    /**
     * A bus stop area in Montréal; only the id and the name vary.
     */
    private fun place(id: String, name: String) = SearchPlace(
        id = id, gisTypeId = null, brand = null, type = "STOPAREA", place = SearchPlace.PlaceType.STOPAREA, name = name,
        city = "Montréal", latLng = LatLng(45.5, -73.5), modes = listOf(Modes.BUS)
    )

    /**
     * The favourite's id is the same as a recent place's id, which is how a favourite and a recent
     * search are matched below.
     */
    private fun favorite(id: String, name: String, icon: FavoritePlace.Icon, addressName: String) = FavoritePlaceRequest().apply {
        this.id = id
        label = name
        picto = icon
        type = ISPlace.Type.STOPAREA
        address = ISAddress().apply { this.name = addressName; city = "Montréal"; lat = 45.5; lon = -73.5 }
    }

    @Before
    fun withoutNetwork() {
        // the favourites' service is made for the network loaded at the start: here, a network id
        loadKoinModules(module { single { FavoriteRemoteDataSource(get(), 33) } })
    }

    @Test
    fun theFavouritePlacesComeFirstThenTheRecentSearchesThatAreNotFavouritesBothFilteredByName() = runBlocking {
        val places = getKoin().get<PlaceRepository>()
        // The favourite has id SA:MAIRIE, labelled Home, with address Hôtel de Ville.
        getKoin().get<FavoriteRepository>().addFavoritePlaceAsync(favorite("SA:MAIRIE", "Home", FavoritePlace.Icon.HOME, "Hôtel de Ville"))
        places.addRecentPlace(place("SA:GARE", "Gare Centrale"))
        // SA:MAIRIE is added last, so it is the most recent search, but it is also a favourite.
        places.addRecentPlace(place("SA:MAIRIE", "Hôtel de Ville"))

        // cached = false builds the list afresh rather than from a cached one.
        val items = (DefaultGetDefaultSearchItemsUseCase(places)(null, cached = false) as Result.Success).data
        // the recent search of the favourite's place is not listed twice
        assertEquals(listOf("FavoriteHeader", "SA:MAIRIE", "RecentSearch", "SA:GARE"), items.map { it.id })
        val home = items[1] as SearchItem.Place
        // The favourite shows its label as the name and its address name and city as the
        // description.
        assertEquals(listOf("Home", "Hôtel de Ville, Montréal"), listOf(home.name, home.description))
        assertEquals(SearchItem.Place.Icon.FAVORITE_HOME, home.icon)

        // "gare" matches only the recent Gare Centrale, so the favourites' header is left out.
        assertEquals(listOf("RecentSearch", "SA:GARE"), (DefaultGetDefaultSearchItemsUseCase(places)("gare", cached = false) as Result.Success).data.map { it.id })
        // "HOM" matches the favourite's label Home although the case differs, so the recent
        // section is left out.
        assertEquals(listOf("FavoriteHeader", "SA:MAIRIE"), (DefaultGetDefaultSearchItemsUseCase(places)("HOM", cached = false) as Result.Success).data.map { it.id })

        // a recent search kept as a favourite shows among them
        val addToFavorites = AddRecentItemToFavoritesLocalUseCase(places, RuntimeEnvironment.getApplication().resources)
        // The recent Gare Centrale is kept as a favourite with id SA:GARE.
        assertEquals(Result.Success(Unit), addToFavorites(favorite("SA:GARE", "Train", FavoritePlace.Icon.STAR, "Gare Centrale")))
        // Both recent places are now favourites, so no RecentSearch header is listed.
        assertEquals(listOf("FavoriteHeader", "SA:MAIRIE", "SA:GARE"), (DefaultGetDefaultSearchItemsUseCase(places)(null, cached = false) as Result.Success).data.map { it.id })
    }
}
