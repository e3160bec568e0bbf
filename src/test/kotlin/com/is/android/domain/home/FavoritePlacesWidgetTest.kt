/*
 * Tests the home's favourite-places section end to end. Favourites are seeded through the Koin
 * FavoriteRepository, and the Compose tree is read through its texts and semantics. Taps that
 * leave the home start FavoriteDestinationCreateActivity, which the test builds itself from the
 * recorded intent. The first test goes from an unset home to a saved one, then through the form's
 * refusals of a taken place and a taken name, to a favourite point of interest opening a
 * RouteFragment. The second test skips the screen and builds DefaultGetFavoriteDestinationUseCase
 * over a fixed list of recent places to check the order and number of cards.
 */
package com.`is`.android.domain.home

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.homearoundme.widgets.favorites.ui.Favorite
import com.calberio.homearoundme.widgets.favorites.ui.Recent
import com.calberio.homearoundme.widgets.favorites.ui.UnsetFavorite
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.route.ui.RouteFragment
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The home's "My places": the user's home, work and other favourite places, then recent places; a tap plans a journey. */
@RunWith(RobolectricTestRunner::class)
class FavoritePlacesWidgetTest : AppTest() {

    /**
     * The id is derived from the coordinates: 45.4995 and -73.5713 give ADDRESS|45.4995,-73.5713.
     * A recent place carrying that same id is treated as this favourite in the second test.
     */
    private fun favorite(icon: FavoritePlace.Icon, label: String, street: String, lat: Double, lon: Double) = FavoritePlaceRequest().apply {
        picto = icon
        this.label = label
        id = "ADDRESS|$lat,$lon"
        type = ISPlace.Type.ADDRESS
        address = ISAddress().apply { name = street; city = "Montréal"; postCode = "H3B 4C1"; this.lat = lat; this.lon = lon }
    }

    @Test
    fun theHomeShowsTheFavouritePlacesWithHomeUnsetItsFormRefusesATakenPlaceOrNameAndAFavouritePointOfInterestPlansAJourneyThereFromTheUser() {
        val activity = launchAtHome()
        val favorites = getKoin().get<FavoriteRepository>()
        // The work favourite is stored after the home is already on screen, so the widget has to
        // pick it up from the repository without a relaunch.
        await { favorites.addFavoritePlaceAsync(favorite(FavoritePlace.Icon.WORK, "Office", "1200 Rue Peel", 45.4995, -73.5713)) }
        val root = activity.window.decorView
        // The expected row text joins the label with the street, the city and the postcode in
        // parentheses. On timeout, the failure lists every text on screen.
        runCatching { awaitUntil(30_000) { "Office 1200 Rue Peel, Montréal (H3B 4C1)" in composeTexts(root) } }.onFailure { throw AssertionError("texts ${composeTexts(root)}", it) }
        assertTrue("My places" in composeTexts(root))
        assertTrue("Home Tap to set it" in composeTexts(root))

        // home, unset: its form, a place found by name there, kept as the user's home
        clickComposeText(root, "Home")
        // The home only starts the form through an intent, which Robolectric records without
        // running it, so the activity is built from that intent here.
        val create = Robolectric.buildActivity(FavoriteDestinationCreateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The form's fields are found by child position: 0 is the name, 1 the search and 2 the
        // results list. Reordering the layout breaks every lookup below.
        val form = create.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (form.getChildAt(1) as EditText).setText("gare centr")
        val list = form.getChildAt(2) as ListView
        awaitUntil { list.adapter.count > 0 }
        // The first search result is picked while the name is left empty, and the home row is then
        // expected to read Gare Centrale.
        list.performItemClick(list, 0, 0)
        awaitUntil { create.isFinishing }
        runCatching { awaitUntil(30_000) { composeTexts(root).any { it.startsWith("Home Gare Centrale") } } }.onFailure { throw AssertionError("texts ${composeTexts(root)}", it) }

        // "My places"' Add (beside its title): the form refuses the home's place, then the office's name, says why and stays open
        val nodes = semanticsNodes(root).filter { SemanticsProperties.Text in it.config }
        // Among the nodes that carry text, the one just after the My places title is taken as the
        // Add control, and its click action is called directly.
        nodes[nodes.indexOfFirst { it.config[SemanticsProperties.Text].joinToString() == "My places" } + 1].config[SemanticsActions.OnClick].action!!()
        val add = Robolectric.buildActivity(FavoriteDestinationCreateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val addForm = add.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Waits until the results match the new search so that a list from the previous query is
        // not clicked. The toast is reset beforehand so that an older toast cannot end the wait.
        fun refusal(name: String, search: String): String? {
            (addForm.getChildAt(0) as EditText).setText(name)
            (addForm.getChildAt(1) as EditText).setText(search)
            val results = addForm.getChildAt(2) as ListView
            awaitUntil { results.adapter.count > 0 && results.adapter.getItem(0).toString().startsWith(search, ignoreCase = true) }
            ShadowToast.reset()
            results.performItemClick(results, 0, 0)
            awaitUntil { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
        // Gare Centrale is now the home, so picking it again is refused on the place even with no
        // name entered.
        assertEquals("This place is already a favourite.", refusal("", "gare centr"))
        // A different place under the name Office, which the work favourite already uses, is
        // refused on the name.
        assertEquals("This name is already used by a favourite.", refusal("Office", "place des"))
        assertFalse(add.isFinishing)

        // then a point of interest, under a name not taken
        (addForm.getChildAt(0) as EditText).setText("Gym")
        (addForm.getChildAt(1) as EditText).setText("beaux-arts")
        val results = addForm.getChildAt(2) as ListView
        // The museum is expected as the first hit, and its coordinates are checked later as the
        // journey's destination.
        awaitUntil { results.adapter.count > 0 && results.adapter.getItem(0).toString().startsWith("Musée des Beaux-Arts") }
        results.performItemClick(results, 0, 0)
        awaitUntil { add.isFinishing }

        // the gym: journeys to its own place from the user's position
        awaitUntil(30_000) { composeTexts(root).any { it.startsWith("Gym") } }
        clickComposeText(root, "Gym")
        // The route fragment appears asynchronously, so it is polled until it exists, has a view
        // and shows the gym as its destination.
        var route: RouteFragment? = null
        awaitUntil {
            route = activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().firstOrNull()?.takeIf { it.view != null }
            route?.view?.findViewById<TextView>(R.id.to)?.text?.startsWith("Gym") == true
        }
        awaitUntil { route!!.requireView().findViewById<TextView>(R.id.from).text.toString() == "My position" }
        // The destination is the position of the chosen point of interest.
        assertEquals(LatLng(45.4985, -73.5794), route!!.viewModel.journeyRequestLiveData.value!!.to!!.poi.latLng)
        // no bus line serves both, but a walk does
        awaitUntil { route!!.viewModel.tabTimes[RouteTabs.Itinerary.WALK].let { it != null && it != "-" } }
    }



    /**
     * The repository and the last dependency come from Koin. The search history is fixed to the
     * given recents, and deleting from it does nothing.
     */
    private fun useCase(recents: List<Poi>) = DefaultGetFavoriteDestinationUseCase(
        getKoin().get(),
        object : GetSearchHistoryAsFlowUseCase { override fun invoke() = flowOf(recents) },
        object : DeleteSearchHistoryUseCase { override suspend fun invoke(id: String) = Unit },
        getKoin().get(),
    )

    /**
     * Turns each card into a title prefixed by its kind, so a single list comparison checks both
     * order and type. Unset cards hold a string resource, which is resolved through the context.
     */
    private fun titles(section: DataSection, context: Context) = section.cards.map {
        when (it) {
            is Favorite -> "fav:${it.title}"
            is UnsetFavorite -> "unset:${context.getString(it.title)}"
            is Recent -> "recent:${it.title}"
            else -> it.toString()
        }
    }

    @Test
    fun homeAndWorkComeFirstThenThreeOtherFavouritesThenRecentPlacesThatAreNoFavouritesUpToFive() {
        launchAppWithoutScreen()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val favorites = getKoin().get<FavoriteRepository>()
        val gym = favorite(FavoritePlace.Icon.STAR, "Gym", "1200 Rue Peel", 45.4995, -73.5713)
        runBlocking { favorites.addFavoritePlaceAsync(gym) }
        // The second recent shares the gym's id, so it is left out as already a favourite, and
        // only Gare Centrale and Université fill the two remaining slots.
        val recents = listOf(
            Poi(name = "Gare Centrale", latLng = LatLng(45.4998, -73.5668), id = "SA:GARE"),
            Poi(name = "1200 Rue Peel", latLng = LatLng(45.4995, -73.5713), id = gym.id),
            Poi(name = "Université", latLng = LatLng(45.5048, -73.5772), id = "SA:UNIV"),
            Poi(name = "Vieux-Port", latLng = LatLng(45.5075, -73.5540), id = "SA:PORT"),
        )
        // no home nor work: both unset; the gym; then the recents but the gym, in the two slots left
        assertEquals(
            listOf("unset:Home", "unset:Work", "fav:Gym", "recent:Gare Centrale", "recent:Université"),
            titles(runBlocking { useCase(recents)().first() } as DataSection, context),
        )

        runBlocking {
            favorites.addFavoritePlaceAsync(favorite(FavoritePlace.Icon.HOME, "Maison", "10 Rue Ontario", 45.51, -73.56))
            // Each extra favourite gets its own street and latitude, 45.52, 45.53 and 45.54 for i
            // of 0 to 2, so none is refused as a duplicate.
            listOf("A", "B", "C").forEachIndexed { i, name -> favorites.addFavoritePlaceAsync(favorite(FavoritePlace.Icon.STAR, name, "$i Rue", 45.52 + i / 100.0, -73.55)) }
        }
        // home set, work unset, then three of the four others: no room left for recents
        val cards = titles(runBlocking { useCase(recents)().first() } as DataSection, context)
        assertEquals(listOf("fav:Maison", "unset:Work"), cards.take(2))
        assertEquals(5, cards.size)
        assertTrue(cards.drop(2).all { it.startsWith("fav:") })
    }
}
