package com.calberio.homearoundme.aroundme

import android.Manifest
import android.content.Context
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.tools.quadtree.toBoundingBox
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MapType
import com.`is`.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home's map after the start: the places around the user from the server, as the around-me options keep them. */
@RunWith(RobolectricTestRunner::class)
class HomeMapAroundMeTest : AppTest() {

    @Test
    fun theHomeMapShowsTheServersPlacesAroundTheUser() {
        val maps = mutableListOf<FakeMapView>()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        loadKoinModules(module {
            factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context).also { maps += it } }
            // the user by the Complexe Desjardins, on a device with the map services
            single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) }
            single<ApiAvailability> { object : ApiAvailability { override fun areServicesAvailable(context: Context) = ConnectionResult.SUCCESS } }
        })
        val activity = launch()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val map = { maps.last().map }

        awaitUntil { map().cameraPosition.target == LatLng(45.5060, -73.5650) && map().markers.isNotEmpty() }
        assertTrue("GET InstantCore/v3/networks/33/proximities" in server.received)
        assertTrue("GET InstantCore/v3/networks/33/proximities/options" in server.received)
        // the markers: places of the visible part of the map, the nearest one among them
        val bounds = map().projection.visibleRegion.latLngBounds.toBoundingBox()
        val shown = map().markers.map { it.tag as MapItem }
        assertTrue(shown.all { bounds.contains(it) })
        assertTrue("PK:COMPLEXE" in shown.map { it.id })
        // the options' first style
        assertEquals(MapType.MAP_TYPE_NORMAL.value, map().mapType)
    }
}
