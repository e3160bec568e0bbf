/*
 * Runs the road-alerts screen end to end under Robolectric, against the test server AppTest
 * records requests on. A FakeMapView is bound in Koin so that the home can start without a real
 * map. Each test starts at the home and reaches the subscription list through the thematic map's
 * traffic-alerts button, then reads rows by their visible texts. One test signs in, switches a
 * place's alerts on, checks the PUT request, and checks that the reopened list shows the server's
 * state. The other checks that nobody signed in gives the sign-in prompt.
 */
package com.calberio.feature.transport.roadalerts

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.R
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.`is`.android.AppTest
import com.`is`.android.data.user.UserRepository
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.thematicmap.ui.ThematicMapFragment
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

@RunWith(RobolectricTestRunner::class)
class RoadAlertsTest : AppTest() {

    private fun start(): MainCalbeRio {
        // The map factory takes the Context as a Koin parameter. Binding it before launch means
        // the maps the app requests afterwards are FakeMapViews.
        loadKoinModules(module { factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context) } })
        val activity = launch()
        // Both tests navigate onward from the home, so they wait for its fragment to be resumed
        // before touching the navigation controller.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        return activity
    }

    /** The thematic map (nothing in the app opens it: the lookup of a feature's screen by name), then its traffic-alerts button. */
    private fun openRoadAlerts(activity: MainCalbeRio): View {
        navigateToFeatureFragment(activity.navController, ThematicMapFragment::class.java.name)
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ThematicMapFragment && it.isResumed } }
        activity.findViewById<View>(com.`is`.android.R.id.mapTrafficAlerts).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is RoadAlertSubscriptionFragment && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is RoadAlertSubscriptionFragment }.requireView()
    }

    /**
     * Returns the laid-out row whose texts include the name. Only the RecyclerView's current
     * children are searched, so the row must be on screen, and first throws when no row matches.
     */
    private fun row(list: View, name: String): View =
        (list as RecyclerView).let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it) } }
            .first { name in visibleTexts(it) }

    @Test
    fun aSignedInUserTurnsOnTheAlertsOfAPlaceAndTheServerKeepsThem() {
        val activity = start()
        // Signs in through the repository rather than the UI; login is a suspend call, hence
        // runBlocking. The test requires a Success before it opens the screen.
        assertEquals(Result.Success(Unit), runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") })
        var list = openRoadAlerts(activity)
        awaitUntil { "Home" in visibleTexts(list) }
        assertTrue("Work" in visibleTexts(list) && "Gym" !in visibleTexts(list))
        assertFalse(row(list, "Home").findViewById<SwitchCompat>(R.id.value).isChecked)

        row(list, "Home").findViewById<SwitchCompat>(R.id.value).performClick()
        // The test waits on the request log, not on the switch, because performClick flips a
        // SwitchCompat locally whatever the server does.
        awaitUntil { "PUT InstantCore/v3/networks/33/trafficInfos/subscriptions/road-1" in server.received }

        // the screen again: the server's subscriptions
        activity.navController.popBack()
        list = openRoadAlerts(activity)
        // A count of 2 shows that reopening fetched the list from the server again. That makes the
        // checked switches below the server's state after the PUT, not leftovers of the first
        // screen.
        awaitUntil { server.received.count { it == "GET InstantCore/v3/networks/33/trafficInfos/subscriptions" } == 2 && "Home" in visibleTexts(list) }
        assertTrue(row(list, "Home").findViewById<SwitchCompat>(R.id.value).isChecked)
        assertTrue(row(list, "Work").findViewById<SwitchCompat>(R.id.value).isChecked)
    }

    @Test
    fun withoutAUserTheScreenAsksToSignIn() {
        val activity = start()
        val list = openRoadAlerts(activity)
        awaitUntil { visibleTexts(list).isNotEmpty() }
        // Without a user the list holds exactly one text, the not-logged message, and no place
        // rows.
        assertEquals(listOf(activity.getString(R.string.roadalerts_not_logged)), visibleTexts(list))
    }
}
