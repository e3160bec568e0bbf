package com.`is`.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.stub.InstantServer
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin

/** Runs the app (ISApp, MainCalbeRio) against the server replacement, which the app finds through its server-address preference. */
abstract class AppTest {
    protected val server = InstantServer()

    @Before
    fun startServer() {
        server.start()
        pointAppAt(server.url)
    }

    @After
    fun stopAll() {
        server.stop()
        stopKoin()
    }

    protected fun pointAppAt(address: String) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString(PreferenceKeys.KEY_ADDRESS_IP, address).commit()
    }

    protected fun launch(): MainCalbeRio = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()

    protected fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds, while the app's background work (network calls) goes on. */
    protected fun awaitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; server received ${server.received}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
