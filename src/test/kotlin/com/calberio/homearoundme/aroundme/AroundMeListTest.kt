package com.calberio.homearoundme.aroundme

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.`is`.android.AppTest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home's around-me list: opened from the "My stops" widget, the places around the user by category. */
@RunWith(RobolectricTestRunner::class)
class AroundMeListTest : AppTest() {

    @Test
    fun theStopsWidgetOpensThePlacesAroundTheUserAndACategoryShowsOnlyItsPlaces() {
        val maps = mutableListOf<FakeMapView>()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        loadKoinModules(module {
            factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context).also { maps += it } }
            // the user by the Complexe Desjardins
            single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) }
            single<ApiAvailability> { object : ApiAvailability { override fun areServicesAvailable(context: Context) = ConnectionResult.SUCCESS } }
            // the favourite stops' widget (its provider comes with the favourites' widgets): none yet
            factory<WidgetDataProvider>(named("stops")) {
                object : WidgetDataProvider {
                    override val provides = HomePanelsV2.FAVOURITE_STOPS
                    override fun invoke(): Flow<Section> = flowOf(DataSection(emptyList(), containsSeeAll = false))
                }
            }
        })
        val activity = launch()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val root = activity.window.decorView
        awaitUntil { "My stops" in composeTexts(root) && "Add" in composeTexts(root) }

        // "Add" of the first widget, My stops
        clickComposeText(root, "Add")
        val list = { activity.findViewById<RecyclerView>(R.id.around_me_list) }
        awaitUntil { list() != null && places(list()).isNotEmpty() }
        // within a kilometre, nearest first: the Berri ticket office (1.2 km) and Angrignon left out
        val around = places(list())
        assertEquals("PK:COMPLEXE", around.first().id)
        assertEquals(around.sortedBy { it.distance }, around)
        assert(around.all { it.distance <= 1000 } && around.none { it.id == "POS:BERRI" || it.id == "PR:ANGRIGNON" })
        assertEquals("Stationnement Complexe Desjardins", list().getChildAt(1).findViewById<TextView>(R.id.title).text.toString())
        assert("GET InstantCore/v3/networks/33/proximities" in server.received)

        // the categories of the network's layout; the bike's shows only the bike stations, a second click all again
        val bike = { list().getChildAt(0).findViewById<RecyclerView>(R.id.category_recycler_view).getChildAt(1).findViewById<View>(R.id.aroundme_mode_fab_container) }
        awaitUntil { list().getChildAt(0).findViewById<RecyclerView>(R.id.category_recycler_view).childCount == 5 }
        bike().performClick()
        awaitUntil { places(list()).map { it.id } == listOf("BSS:PDA", "BSS:PEEL") }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        bike().performClick()
        awaitUntil { places(list()) == around }

        // a place moves the home's map to it and opens its detail in place of the list
        list().getChildAt(1).performClick()
        runCatching { awaitUntil(20_000) { maps.last().map.cameraPosition.target == LatLng(45.5075, -73.564) } }
            .onFailure { throw AssertionError("camera " + maps.last().map.cameraPosition, it) }
        assert(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AroundMeDetailBottomSheetFragment })
    }

    /** The places of the list, as its adapter holds them. */
    @Suppress("UNCHECKED_CAST")
    private fun places(list: RecyclerView): List<ProximityItem> =
        (list.adapter as AsyncListDifferDelegationAdapter<ListItem>).items.orEmpty().filterIsInstance<ProximityItem>()
}
