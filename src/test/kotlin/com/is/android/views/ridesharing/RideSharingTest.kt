/*
 * Drives the ride sharing screen, opened from the app's menu, against the stub server. A signed-in
 * user sees only their own ads and can stop offering one. A user who is not signed in gets a
 * sign-in prompt, and no ride sharing request is sent. The tall h2000dp screen keeps every row on
 * screen for the text checks.
 */
package com.`is`.android.views.ridesharing

import android.view.View
import android.widget.Button
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.AppTest
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RideSharingTest : AppTest() {

    /**
     * Returns the fragment's root view, which limits the text checks to this screen. The wait is
     * needed because the fragment is added some time after the menu click.
     */
    private fun openRideSharing(activity: MainCalbeRio): View {
        openMenu(activity)
        clickComposeText(activity.window.decorView, "Ride sharing")
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RidesharingFragment } }
        return activity.supportFragmentManager.fragments.first { it is RidesharingFragment }.requireView()
    }

    @Test
    fun theMenusRideSharingListsTheRidesTheUserOffersAndOneStopsBeingOffered() {
        val activity = launch()
        // Signs in through the same UserRepository the app gets from Koin, before the screen
        // opens, so it loads the user's ads. runBlocking is used because login suspends.
        runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") }
        val screen = openRideSharing(activity)

        // the user's two ads, not another driver's
        awaitUntil { "Gare Centrale → Campus Nord" in visibleTexts(screen) }
        // Each ad gives its route and then its date line. Only the ad still offered has a "Stop
        // offering" button.
        val texts = visibleTexts(screen)
        assertEquals(
            listOf("Gare Centrale → Campus Nord", "14/12 07:45 · 3 seats left", "Stop offering",
                "Campus Nord → Place du Marché → Gare Centrale", "14/12 17:30 · no longer offered"),
            texts
        )

        // Only the first ad is still offered, so this finds its disable button.
        screen.findViewById<Button>(com.`is`.android.R.id.ridesharing_ad_disable).performClick()
        awaitUntil { "14/12 07:45 · no longer offered" in visibleTexts(screen) }
        // The stop is sent to the server as a PUT on that ad.
        assertTrue("PUT InstantUser/v1/ridesharing/ads/ad-1/disable" in server.received)
        assertTrue("Stop offering" !in visibleTexts(screen))
    }

    @Test
    fun withoutASignedInUserTheScreenAsksToSignIn() {
        val screen = openRideSharing(launch())
        // Signed out, the prompt is the only visible text.
        assertEquals(listOf("Sign in to see the rides you offer."), visibleTexts(screen))
        assertTrue(server.received.none { it.contains("ridesharing") })
    }
}
