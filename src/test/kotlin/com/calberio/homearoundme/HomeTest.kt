/*
 * Exercises the home screen under Robolectric: the map's starting camera, the widgets built from
 * the server's layout, the card settings sheet, and the loading of banners. Maps come from a Koin
 * factory that records each FakeMapView, so tests read the latest map's camera. The first test
 * drives the UI from the "Manage my widgets" entry to switching a card off, then checks both the
 * repository and the settings use case. The second builds HomeWidgetsViewModel directly with extra
 * providers to test the order of sections. The third reads banners straight from their use case.
 */
package com.calberio.homearoundme

import android.content.Context
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.home.GetHomeSettingsCardsUseCase
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.settings.BottomSheetSettingsFragment
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.repository.core.data.transport.home.HomeSettingsRepository
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.AppTest
import com.`is`.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class HomeTest : AppTest() {

    /**
     * Every FakeMapView the Koin factory has built, oldest first; tests treat the last one as the
     * map on screen.
     */
    private val maps = mutableListOf<FakeMapView>()

    /**
     * Replaces the app's MapView binding. It must run before the activity is launched, so that the
     * home's map is a recorded fake.
     */
    private fun useFakeMap() = loadKoinModules(module {
        factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context).also { maps += it } }
    })

    @Test
    fun theHomeShowsTheMapOnTheNetworkAndTheLayoutsWidgetsWhoseCardsCanBeSwitchedOff() {
        useFakeMap()
        val activity = launch()
        // A function rather than a value, so that each call reads the fragment list as it stands
        // at that moment.
        val fragments = { activity.supportFragmentManager.fragments }
        awaitUntil { fragments().any { it is HomeFragment && it.isResumed } }

        // without a position in the network the map shows the network's centre
        val network = getKoin().get<AppNetworkManager>().network
        // The chain is null-safe because no map may exist yet while the home is starting. The
        // expected target is the network's own location.
        awaitUntil { maps.lastOrNull()?.map?.cameraPosition?.target == network.location }
        // the bottom sheet: the widgets of the server's layout, the card settings last
        val root = activity.window.decorView
        awaitUntil { "Manage my widgets" in composeTexts(root) }
        // This request shows that the widgets came from the server's layout and not from local
        // defaults.
        assertTrue("GET InstantCore/v3/networks/33/layouts" in server.received)

        clickComposeText(root, "Manage my widgets")
        awaitUntil { fragments().any { it is BottomSheetSettingsFragment && it.isResumed } }
        // Looked up again on every call, because the sheet's fragment and its RecyclerView are
        // read after rows have moved.
        val list = { (fragments().first { it is BottomSheetSettingsFragment }.view as RecyclerView) }
        awaitUntil { rows(list()).isNotEmpty() }
        assertEquals("the layout's cards, those the app knows", listOf("Network plans", "My stations", "My journeys", "My places"), rows(list()))
        // the network plans are required: no delete on their row
        assertFalse(rowView(list(), "Network plans").findViewById<View>(R.id.delete).isShown)

        // switch "My stations" off: it goes under the divider, and it is kept
        // the delete button ignores clicks within its debounce delay of the clock's start (Robolectric's clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rowView(list(), "My stations").findViewById<View>(R.id.delete).performClick()
        // A longer 20-second wait is used for the reordering. On timeout, the failure is rethrown
        // with the rows actually shown, to help diagnose it.
        runCatching { awaitUntil(20_000) { rows(list()) == listOf("Network plans", "My journeys", "My places", "My stations") } }
            .onFailure { throw AssertionError("rows ${rows(list())}", it) }
        // Below the divider, the switched-off row has no delete view at all: findViewById returns
        // null, which is stricter than a hidden view.
        assertEquals(null, rowView(list(), "My stations").findViewById<View>(R.id.delete))
        // The switch-off is persisted. The repository's card map holds false for
        // FAVOURITE_BIKESHARINGSTATION, the type whose row reads "My stations".
        awaitUntil { runBlocking { getKoin().get<HomeSettingsRepository>().getHomeCards() }?.get(HomePanelsV2.FAVOURITE_BIKESHARINGSTATION) == false }
        // The settings use case still lists the switched-off card, moved last and marked not
        // showed.
        val cards = runBlocking { getKoin().get<GetHomeSettingsCardsUseCase>()() }.defaults
        assertEquals(
            listOf(HomePanelsV2.NETWORK_MAPS to true, HomePanelsV2.SAVED_ROADMAPS to true, HomePanelsV2.FAVOURITE_PLACES to true, HomePanelsV2.FAVOURITE_BIKESHARINGSTATION to false),
            cards.map { it.type to it.showed },
        )
    }

    @Test
    fun theWidgetsFollowTheLayoutsOrderWithoutTheCardsSwitchedOffAndTheSettingsCardLast() {
        useFakeMap()
        launchAppWithoutScreen()
        // Stores the user's card choices before the view model reads them: places first, journeys
        // off, and stops on. Keys are the panel names as strings.
        runBlocking {
            getKoin().get<HomeSettingsRepository>().updateState(
                linkedMapOf("FAVOURITE_PLACES" to true, "SAVED_ROADMAPS" to false, "FAVOURITE_STOPS" to true)
            )
        }
        // The view model is built by hand so that stub providers can be appended to the app's own.
        // A panel gets a section only if the layout and the user's choices keep it.
        val viewModel = HomeWidgetsViewModel(
            RuntimeEnvironment.getApplication(),
            getKoin().get(),
            getKoin().get(),
            getKoin().getAll<WidgetDataProvider>() + listOf(
                provider(HomePanelsV2.FAVOURITE_STOPS), provider(HomePanelsV2.FAVOURITE_LINES),
                provider(HomePanelsV2.NETWORK_MAPS), provider(HomePanelsV2.NEWS_FEED),
            ),
        )
        // Four sections are expected. On timeout the failure message lists each section's title
        // and flag, plus the widgets, for diagnosis.
        runCatching { awaitUntil { viewModel.sections.value.size == 4 } }
            .onFailure { throw AssertionError("sections ${viewModel.sections.value.map { it.first?.title?.getString(RuntimeEnvironment.getApplication()) to it.second }} widgets ${viewModel.widgets}", it) }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(
            "the user's order, then the layout's; journeys switched off; stops, lines and news not in the layout; the stations' placeholder; the settings card (no header) last",
            listOf("My places", "Network plans", "My stations", null),
            viewModel.sections.value.map { (header, _) -> header?.title?.getString(app)?.toString() },
        )
    }

    @Test
    fun theBannersComeByPositionWithoutTheEmptyOnes() {
        useFakeMap()
        launchAppWithoutScreen()
        // The use case returns a flow of store responses. first skips loading and error responses
        // and waits for the first Data one, whose banners the assertion checks by id and order.
        val banners = runBlocking {
            getKoin().get<GetBannersUseCase>()().first { it is StoreResponse.Data }.requireData()
        }
        assertEquals(listOf("new-timetables", "works-line-b"), banners.map { it.id })
    }


    /**
     * A stub provider for one panel. Its flow emits a single empty DataSection, so whether the
     * panel yields a section depends only on the app's rules, not on data.
     */
    private fun provider(panel: HomePanelsV2) = object : WidgetDataProvider {
        override val provides = panel
        override fun invoke(): Flow<Section?> = flowOf(DataSection(emptyList(), containsSeeAll = false))
    }

    /**
     * Returns the first laid-out row that contains the title anywhere in its views; it throws if
     * no row does.
     */
    private fun rowView(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).contains(title) }

    /**
     * Flattens the texts of all laid-out rows in order. A row with several TextViews contributes
     * several entries, and rows without text contribute none.
     */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    /**
     * Collects the text of every TextView under the view, depth-first and in child order. It does
     * not check visibility, so hidden views count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
