package com.`is`.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.stub.InstantServer
import com.`is`.android.views.MainCalbeRio
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches ISApp and MainCalbeRio in Robolectric, the Android host here,
 * prints the texts that the screen shows and saves a screenshot to target/start.png.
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
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // the app loads its network in the background, then shows the bottom bar: run the main looper while it does,
        // for 20 s at most
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(50)
        } while ((activity.supportActionBar?.subtitle == null || !activity.findViewById<View>(R.id.bottom_navigation).isShown) &&
            System.currentTimeMillis() < end)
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

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
