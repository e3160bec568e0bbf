/*
 * Tests the home screen's favourite bike-station card and the facts a station lists. The first
 * test stores a favourite through the favorites repository before launch, waits for the home
 * fragment and reads texts from the Compose tree. It opens the card's menu by invoking the click
 * action of the node described as More options, then deletes the station through the bottom sheet.
 * The second test calls toBikeSharingStation directly and reads each info block's title and value
 * as strings.
 */
package com.calberio.homearoundme.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.calberio.feature.interop.favorites.FavoritesPointOfMobilityRepository
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toBikeSharingStation
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.`is`.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteBikeStationWidgetTest : AppTest() {

    /**
     * A getter, so the application is fetched on each use rather than when the test instance is
     * built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeShowsTheFavouriteStationWithWhatTheServerSaysOfItAndThePlaceholderOnceItIsDeleted() {
        // Only the map view is faked; location is left to the app.
        loadKoinModules(module { factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context) } })
        val favorites = getKoin().get<FavoritesPointOfMobilityRepository>()
        // The favourite is stored before launch so the home screen finds it on its first load.
        runBlocking { favorites.addBikeSharingStation(Place.BikeSharingStation("BSS:PEEL", LatLng(45.501, -73.571), "Peel / Sainte-Catherine", "VELO", null, true)) }
        val activity = launch()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val root = activity.window.decorView

        // Free stands is the last label of the card's facts, so waiting for it waits until the
        // station's counts are shown.
        awaitUntil { "Free stands" in composeTexts(root) }
        val texts = composeTexts(root)
        assertTrue("My stations" in texts)
        // The slice runs from the station name to one past the Free stands value, taking that
        // label and its value; blank entries are dropped before comparing.
        val station = texts.subList(texts.indexOf("Peel / Sainte-Catherine"), texts.indexOf("Free stands") + 2)
        assertEquals(
            listOf("Peel / Sainte-Catherine", "Calbe'Vélo", "Bikes", "7", "E-bikes", "2", "Mechanical", "5", "Free stands", "12"),
            station.filter { it.isNotBlank() },
        )
        // startsWith accepts the request even if its recorded text carries more after the path.
        assertTrue(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/bikeSharingStations/BSS:PEEL") })

        // its menu: the only station, no room to move it
        clickMoreOptions(root)
        // The menu is found by its fragment tag; with a single station only Delete is offered.
        val menu = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
        awaitUntil { "Delete" in visibleTexts(menu.requireDialog().window!!.decorView) }
        assertEquals(listOf("Delete"), visibleTexts(menu.requireDialog().window!!.decorView).filter { it.isNotEmpty() })
        (textView(menu.requireDialog().window!!.decorView, "Delete").parent as View).performClick()
        // Once deleted, the card falls back to its placeholder text and the name is gone.
        awaitUntil { "Add a station to see its bikes here" in composeTexts(root) }
        assertTrue("Peel / Sainte-Catherine" !in composeTexts(root))
    }

    /**
     * Finds the first clickable semantics node that is, or has a direct child, described as More
     * options, and calls its click action; first throws if there is none.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun clickMoreOptions(view: View) {
        // For each Compose root, generateSequence yields the tree level by level until a level has
        // no children; other view groups are searched child by child.
        fun nodes(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { n -> n.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
        val button = nodes(view).first { node ->
            SemanticsActions.OnClick in node.config &&
                (listOf(node) + node.children).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("More options") }
        }
        // checkNotNull fails if the click action carries no lambda.
        checkNotNull(button.config[SemanticsActions.OnClick].action).invoke()
    }

    /**
     * Depth-first search for a TextView with exactly this text; a leaf that does not match throws,
     * and runCatching turns each failed child into null so the search moves on.
     */
    private fun textView(view: View, text: String): TextView = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { textView(view.getChildAt(it), text) }.getOrNull() }
        else -> throw NoSuchElementException(text)
    }

    @Test
    fun theStationsFactsLeaveOutTheCountsItDoesNotKnowAndTellBikesApartOnlyWithEBikes() {
        // Builds the card model with neutral arguments and maps each info block to its title and
        // value; a missing value becomes the string "null" through toString.
        fun facts(station: Place.BikeSharingStation) = station.toBikeSharingStation(0, null, Triple(null, emptyList(), null), emptyList())
            .infoBlock.map { it.title.getString(app).toString() to it.value?.getString(app).toString() }
        val known = Place.BikeSharingStation("S", null, LatLng(0.0, 0.0), null, "S", null, emptyList(), null, 4, 3, 7, 0, 4, "OPEN", null, emptyList())
        // With no per-type counts, only bikes and free stands are listed: 4 and 3.
        assertEquals(listOf("Bikes" to "4", "Free stands" to "3"), facts(known))
        // Adding e-bike and mechanical counts inserts their rows between bikes and free stands.
        assertEquals(
            listOf("Bikes" to "4", "E-bikes" to "1", "Mechanical" to "3", "Free stands" to "3"),
            facts(known.copy(eBikeAvailable = 1, mechanicalBikeAvailable = 3)),
        )
        // a favourite kept on the device knows no counts
        assertEquals(emptyList<Pair<String, String>>(), facts(Place.BikeSharingStation("S", LatLng(0.0, 0.0), "S", null, null, true)))
    }
}
