/*
 * Opens the thematic map in the running app and checks that its tile overlay asks the geoserver
 * for the layer over the right area. It also checks the WMS URL that ThematicMapRepository builds
 * on its own. The first test replaces the map view with FakeMapView through Koin, so that the
 * camera, markers and overlays can be read. The test then computes the tile under the camera and
 * fetches it from the test server.
 */
package com.`is`.android.views.thematicmap

import android.content.Context
import android.graphics.BitmapFactory
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.maps.model.UrlTileProvider
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.thematicmap.model.BoundingBox
import com.`is`.android.views.thematicmap.model.MapScreenSize
import com.`is`.android.views.thematicmap.model.ThematicLayer
import com.`is`.android.views.thematicmap.model.ThematicMapRepository
import com.`is`.android.views.thematicmap.ui.ThematicGoogleMapViewModel
import com.`is`.android.views.thematicmap.ui.ThematicMapFragment
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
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
class ThematicMapTest : AppTest() {

    /**
     * The Robolectric application, used for the default preferences and the repository.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theThematicMapDrawsTheLayersTilesOverTheAreaOfTheCamera() {
        val maps = mutableListOf<FakeMapView>()
        // Every MapView the app asks Koin for becomes a FakeMapView, recorded in maps so the test
        // can find the one inside the map screen.
        loadKoinModules(module { factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context).also { maps += it } } })
        val activity = launch()
        // Waits for the home screen to be resumed before navigating, so that the navigation
        // happens on a settled back stack.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val network = getKoin().get<AppNetworkManager>().network
        // nothing in the app opens it: the app's lookup of a feature's screen by its name
        navigateToFeatureFragment(activity.navController, ThematicMapFragment::class.java.name)
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ThematicMapFragment && it.isResumed } }
        val screen = activity.supportFragmentManager.fragments.first { it is ThematicMapFragment }.requireView()
        assertEquals("Traffic map", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue("the timer tells the time of the layer", "Now" in visibleTexts(screen))
        // Several map views may exist, the home one included; the right one is the map whose
        // parent is the screen's map container.
        val map = maps.single { it.get().parent == screen.findViewById<android.view.View>(R.id.map) }.map
        // Waits for markers so that the map is filled before its camera and overlays are read.
        awaitUntil { map.markers.isNotEmpty() }

        // With no device position, the camera is centred on the network's location.
        assertEquals("without a position the camera shows the network's centre", network.location, map.cameraPosition.target)
        assertEquals(ThematicGoogleMapViewModel.MAP_ZOOM_LEVEL, map.cameraPosition.zoom)
        val provider = map.tileOverlays.single().options.tileProvider as UrlTileProvider
        // the tile under the camera at its zoom
        val zoom = 16
        val target = map.cameraPosition.target
        // Web Mercator tile column: floor((lon + 180) / 360 × 2^zoom). For example, longitude 0 at
        // zoom 16 gives floor(0.5 × 65536) = 32768.
        val x = floor((target.longitude + 180) / 360 * (1 shl zoom)).toInt()
        val latitude = Math.toRadians(target.latitude)
        // Web Mercator tile row from the latitude in radians: latitude 0 gives floor((1 − 0) / 2 ×
        // 65536) = 32768.
        val y = floor((1 - ln(tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * (1 shl zoom)).toInt()
        val url = provider.getTileUrl(x, y, zoom)

        // Splits the query into name and value; a value keeps everything after its first '='.
        val query = url.query.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        assertTrue(url.toString().startsWith(server.url + "geoserver/wms?"))
        assertEquals("traffic_color_0", query["LAYERS"])
        // BBOX is read as west, south, east, north.
        val (west, south, east, north) = query.getValue("BBOX").split(',').map { it.toDouble() }
        assertTrue("the tile's area holds the camera target", target.longitude in west..east && target.latitude in south..north)
        // A zoom-16 tile spans 360 / 65536 ≈ 0.0054932 degrees of longitude.
        assertEquals(360.0 / (1 shl zoom), east - west, 1e-9)

        // Fetches the tile from the test server and decodes it; its width must equal the WIDTH
        // that was asked for.
        val tile = url.openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(query.getValue("WIDTH").toInt(), tile.width)
        assertTrue("GET geoserver/wms" in server.received)
    }

    @Test
    fun theGeoserverUrlAsksTheServerForTheLayerOverTheBoundingBox() {
        // commit is synchronous, so the repository reads this address as the server base.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PreferenceKeys.KEY_ADDRESS_IP, "https://maps.example.org/").commit()
        val url = ThematicMapRepository(app).buildGeoserverUrl(
            ThematicLayer.TrafficColor0,
            BoundingBox(-73.6, 45.4, -73.5, 45.6),
            MapScreenSize(512, 256, 14)
        )
        // The first two MapScreenSize values become WIDTH and HEIGHT; the third does not appear in
        // the URL. BBOX keeps the west, south, east, north order of BoundingBox.
        assertEquals(
            "https://maps.example.org/geoserver/wms?SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&FORMAT=image/png" +
                "&TRANSPARENT=true&STYLES=&SRS=EPSG:4326&LAYERS=traffic_color_0&WIDTH=512&HEIGHT=256" +
                "&BBOX=-73.6,45.4,-73.5,45.6",
            url.toString()
        )
    }
}
