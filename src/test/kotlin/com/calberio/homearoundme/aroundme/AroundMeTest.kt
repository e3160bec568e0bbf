/*
 * Two end-to-end tests of the around-me data, run under Robolectric with the app started through
 * AppTest and the server replacement answering its requests. The first test grants fine location
 * and swaps in a fake map view and a fixed fake location before launch. It feeds the reported
 * position to the proximity use case and hands that same use case to the map cluster delegate,
 * which draws markers on a fake map. It then switches the park category off through the options
 * repository and redraws. The second test reads one bike-sharing station by id from the place
 * repository and checks its docks, its distance and an unknown id.
 */
package com.calberio.homearoundme.aroundme

import android.Manifest
import android.content.Context
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.model.core.data.place.Place.BikeSharingStation.Dock
import com.calberio.repository.place.data.PlaceRepository
import com.dropbox.android.external.store4.get
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.MapFilteringDelegate
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.FakeMapKit
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.`is`.android.AppTest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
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
import org.robolectric.Shadows.shadowOf

/** Around me on the home map, through the app's Koin and network against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AroundMeTest : AppTest() {

    @Test
    fun theMapShowsThePlacesNearThePositionFromTheServerAndTheOptionsSwitchCategoriesOff() {
        val app = RuntimeEnvironment.getApplication()
        // the user by the Complexe Desjardins
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Modules are loaded before launchAppWithoutScreen so that the app's lookups of MapView
        // under its qualifier and of BaseLocationServices resolve to these fakes; the map view
        // factory receives the context as a parameter.
        loadKoinModules(module {
            factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context) }
            single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) }
        })
        launchAppWithoutScreen()
        // This is the position the app's own location client reports; with the permission granted
        // and the fake placed at fixed coordinates, it is expected to equal them, as checked
        // below.
        val position = runBlocking { getKoin().get<FusedLocationClient>().getLastPositionInBoundsOrNetworkPosition() }
        // The two Koin-resolved dependencies take their types from the constructor; this single
        // instance also feeds the map delegate, so both sections read from one source.
        val getMapItems = GetProximityMapItemsUseCase(app.resources, getKoin().get(), getKoin().get())

        // the places within 1 km of the user, nearest first, in the categories of the network's layout
        val near = runBlocking { getMapItems(position, 1000, ProximityContext.MAP) }.getOrThrow()
        // The list is compared as-is, so it pins the nearest-first order as well as the content,
        // starting with the park.
        assertEquals(
            listOf("PK:COMPLEXE", "BSS:PDA", "SA:PDA", "SA:ARMES", "SA:VICTORIA", "SA:GARE", "BSS:PEEL", "CS:BONAVENTURE", "KSS:MCGILL"),
            near.map { it.id },
        )
        // The park carries only the PARK category, which is what lets the later filter step remove
        // exactly its marker.
        assertEquals(listOf(ProximityFilters.Category.PARK), near.first().categories)
        assertEquals(LatLng(45.5060, -73.5650), position)
        assertTrue("GET InstantCore/v3/networks/33/proximities" in server.received)

        // the markers of the map: the places of the visible part (within 2 km), each with its place
        val map = FakeMapKit()
        // The delegate must receive the map through onMapReady before initMapData is given this
        // delegate.
        val mapDelegate = MapKitViewModelDelegate()
        mapDelegate.onMapReady(map)
        // Zoom 15 around the position fixes the visible region whose bounds go to initMapData,
        // which is why four places beyond the 1 km list show up.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
        val filtering = MapFilteringDelegate()
        val aroundMe = AroundMeMapClusterDelegate(app, getMapItems, filtering)
        // MainScope runs on the main dispatcher driven by Robolectric's looper; it is cancelled at
        // the end so the delegate's work does not outlive the test.
        val scope = MainScope()
        aroundMe.initMapData(scope, mapDelegate, map.projection.visibleRegion.latLngBounds)
        // Each marker's tag is its MapItem, so the ids tell which places were drawn; a set ignores
        // marker order.
        val markers = { map.markers.map { (it.tag as MapItem).id }.toSet() }
        // Markers arrive asynchronously, so the test waits for the full count: 9 nearby ids plus 4
        // more gives 13.
        awaitUntil { markers().size == 13 }
        assertEquals(near.map { it.id }.toSet() + setOf("POI:MBAM", "POS:BERRI", "SA:BERRI", "CSS:GUY"), markers())

        // the options of the network: switching the parks off removes their markers, and the choice is kept
        val options = getKoin().get<AroundMeV2Repository>()
        // The first refresh loads the network's options so there is a park filter to switch; the
        // second checks that the stored choice survives a reload.
        runBlocking {
            options.refreshOptions()
            options.setMapFilterState(ProximityFilters.Category.PARK.name, false)
            options.refreshOptions()
        }
        // first() takes the current value of the options flow once.
        val kept = runBlocking { options.getMapOptions().first() }
        assertEquals(MapStyle.DEFAULT, kept.mapAppearanceStyle())
        filtering.setFilters(kept.filters.map { it.filters })
        aroundMe.displayMarkers()
        // Compared as a set, so only which categories the kept filters hold matters, not their
        // order.
        assertEquals(setOf(ProximityFilters.Category.PUBLICTRANSPORT, ProximityFilters.Category.BIKE, ProximityFilters.Category.PARKANDRIDE,
            ProximityFilters.Category.POINTOFINTEREST, ProximityFilters.Category.KICKSCOOTER, ProximityFilters.Category.CARSHARING), kept.filters.map { it.filters.category }.toSet())
        assertTrue(map.markers.none { it.tag is Park })
        // 13 markers less the single park gives 12.
        assertEquals(12, map.markers.size)
        scope.cancel()
    }

    @Test
    fun aBikeSharingStationIsHadByIdWithItsDocksAndItsDistanceToTheUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Only location is faked here; the expected distance depends on this position.
        loadKoinModules(module { single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) } })
        launchAppWithoutScreen()
        val places = getKoin().get<PlaceRepository>()
        val station = runBlocking { places.getBikeSharingStation().get("BSS:PEEL") }
        // Pairing the values lets one assertion check both the bike count and the distance.
        assertEquals(7 to 726, station.availableBikes to station.distance)
        assertEquals(listOf(Dock.Status.BIKE_AVAILABLE, Dock.Status.MAINTENANCE, Dock.Status.DOCK_AVAILABLE), station.docks.map { it.status })
        assertEquals(80, station.docks.first().battery)
        assertTrue("GET InstantCore/v3/networks/33/bikeSharingStations/BSS:PEEL" in server.received)
        // a station the network does not know
        assertTrue(runCatching { runBlocking { places.getBikeSharingStation().get("BSS:NONE") } }.isFailure)
    }
}
