/*
 * Runs the real start of MainCalbeRio against the stub server. The first test waits for the start
 * flow to end and checks that network 33 from the server becomes current, with its name in the
 * toolbar and its time zone as the default. The second restores the activity from a saved Bundle,
 * and the third points the app at a port with nothing listening and expects the not-connected
 * message.
 */
package com.`is`.android

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.start.StartFlowHelper
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainCalbeRioStartTest : AppTest() {

    @Test
    fun startFlowRunsToItsEndAndTheServersNetworkBecomesCurrent() {
        // Assumes each test begins with no stored first-launch state.
        assertTrue(StartFlowHelper.isFirstLaunch())
        val activity = launch()
        // the start flow's steps are decided in the background (the stored user): wait for its last one
        awaitUntil { !StartFlowHelper.isFirstLaunch() }
        assertEquals("every start step popped itself", 0, activity.supportFragmentManager.backStackEntryCount)

        val networkManager = getKoin().get<AppNetworkManager>()
        // The subtitle may be set after the start flow ends, hence a second wait.
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).subtitle != null }
        assertEquals(33, networkManager.id)
        assertEquals("Calberio Métropole", networkManager.network.name)
        assertEquals("America/Montreal", TimeZone.getDefault().id)
        assertEquals("Calberio Métropole", activity.findViewById<Toolbar>(R.id.toolbar).subtitle)
        assertEquals("the app bar shows the home's title and subtitle", listOf("Calberio", "Calberio Métropole"), appBarTexts(activity))
        // Order matters: the token request to kas comes first and the network request second.
        assertEquals("the app signs its request with a token from kas", listOf("POST kas/v1/token", "GET InstantCore/v1/networks/33"), server.received.take(2))
    }

    @Test
    fun restoredInANewProcessTheAppRunsItsStartAgainAndShowsItsBottomBar() {
        // after the process was killed in the background, Android restores the activity from its saved state, with new view models
        val activity = launch(savedState = Bundle())
        awaitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }
        assertEquals("Calberio Métropole", activity.findViewById<Toolbar>(R.id.toolbar).subtitle)
    }

    @Test
    fun withoutAnAnsweringServerTheAppSaysTheNetworkCouldNotBeLoaded() {
        // ServerSocket(0) takes a free port and use closes it at once, so connections there are
        // refused.
        pointAppAt("http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/")
        val activity = launch()
        val message = activity.getString(R.string.error_network_not_connected)
        awaitUntil { message in visibleTexts(activity.window.decorView) }
        assertEquals(null, activity.findViewById<Toolbar>(R.id.toolbar).subtitle)
    }
}
