package com.`is`.android

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.stub.InstantServer
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.launchnews.LaunchNewsFragment
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches ISApp and MainCalbeRio in Robolectric, the Android host here, on the device
 * stand-ins of the tests, closes the launch news that a new device shows first, prints the texts that the home shows
 * and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val server = InstantServer().start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString(PreferenceKeys.KEY_ADDRESS_IP, server.url).commit()
        println("== server replacement: ${server.url}")
        // the device stand-ins of the tests (no Google Play services under Robolectric): the map renderer, the location
        // device (by the Complexe Desjardins, its permission granted) and Play services available
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        loadKoinModules(module {
            factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context) }
            single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) }
            single<ApiAvailability> { object : ApiAvailability { override fun areServicesAvailable(context: Context) = ConnectionResult.SUCCESS } }
        })
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // runs the main looper while the app works in the background (network calls), until [done] or for 20 s at most
        fun runUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(50)
            } while (!done() && System.currentTimeMillis() < end)
        }
        // the app loads its network, then shows the bottom bar
        runUntil { activity.supportActionBar?.subtitle != null && activity.findViewById<View>(R.id.bottom_navigation).isShown }
        // then a new device shows the network's launch news, once: printed, then closed as the user does
        runUntil { server.received.any { it.endsWith("/launchNews") } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(50) }
        activity.supportFragmentManager.fragments.filterIsInstance<LaunchNewsFragment>().firstOrNull { it.view != null }?.let { news ->
            println("== the launch news shows:")
            visibleTexts(news.requireView()).forEach { println("  $it") }
            news.requireView().findViewById<View>(R.id.close_button).performClick()
        }
        // the home: the map and the widgets of its sheet
        runUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } && "Manage my widgets" in visibleTexts(activity.window.decorView) }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        val root = activity.window.decorView
        println("== MainCalbeRio shows:")
        visibleTexts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val shot = File("target/start.png")
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${shot.absolutePath}")
    }

    /** The texts shown under [view], those of its compose views too. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
            .flatten().mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.takeIf { it.isNotBlank() } }.toList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
