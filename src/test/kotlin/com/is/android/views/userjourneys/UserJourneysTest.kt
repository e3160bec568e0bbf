/*
 * Opens "My trips" from the menu and checks its two tabs. The journeys tab lists the signed-in
 * user's journeys by day, and the offered rides tab lists their rides; without a user, the
 * journeys tab asks to sign in and sends no request. openTrips finds the tabs fragment, and tab
 * finds one tab's view inside it.
 */
package com.`is`.android.views.userjourneys

import androidx.appcompat.widget.Toolbar
import com.calberio.ridesharing.legacy.ads.AdListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.`is`.android.R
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
class UserJourneysTest : AppTest() {

    /**
     * Opens the menu, clicks its "My trips" text and waits for the tabs fragment to be added.
     */
    private fun openTrips(activity: MainCalbeRio): UserJourneysTabFragment {
        openMenu(activity)
        clickComposeText(activity.window.decorView, "My trips")
        awaitUntil { activity.supportFragmentManager.fragments.any { it is UserJourneysTabFragment } }
        return activity.supportFragmentManager.fragments.first { it is UserJourneysTabFragment } as UserJourneysTabFragment
    }

    /**
     * Position 0 is the calendar fragment; any other position is AdListFragment. requireView
     * throws while the view is not created, so callers wrap it in runCatching.
     */
    private fun tab(trips: UserJourneysTabFragment, position: Int) =
        trips.childFragmentManager.fragments.first { if (position == 0) it is UserJourneysCalendarFragment else it is AdListFragment }.requireView()

    @Test
    fun theMenusTripsListTheUsersJourneysDayByDayAndTheRidesTheyOfferInTheirTabs() {
        val activity = launch()
        // Signs the known user in before the trips are opened.
        runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") }
        val trips = openTrips(activity)

        // the user's three journeys (not another user's), by day and time whatever the server's order
        awaitUntil { runCatching { "Tuesday 15 December" in visibleTexts(tab(trips, 0)) }.getOrDefault(false) }
        // Each day heading is followed by that day's journeys, sorted by time.
        assertEquals(
            listOf("Monday 14 December", "07:45 · Gare Centrale → Campus Nord", "17:30 · Campus Nord → Place du Marché",
                "Tuesday 15 December", "17:30 · Campus Nord → Gare Centrale"),
            visibleTexts(tab(trips, 0))
        )
        assertTrue("GET InstantUser/v1/users/me/userjourneys" in server.received)

        // TRIPS' title and tabs; the second tab shows the rides that the user offers
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("My trips", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("My journeys", "My offered rides"), visibleTexts(tabs))
        // Clicks the second tab, the offered rides.
        tabs.getTabAt(1)!!.view.performClick()
        awaitUntil { runCatching { "Gare Centrale → Campus Nord" in visibleTexts(tab(trips, 1)) }.getOrDefault(false) }
        // The pager follows the clicked tab.
        assertEquals(1, trips.pager.currentItem)

        // from the bottom bar, the schedules show their own title and tab, the menu none
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Finds the Schedules item by its title, then selects it by its id.
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Schedules" }.itemId
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).title == "Schedules" }
        // The schedules show their own single tab.
        assertEquals(listOf("Lines"), visibleTexts(tabs))
        openMenu(activity)
        // Opening the menu hides the tabs.
        awaitUntil { !tabs.isShown }
    }

    @Test
    fun withoutASignedInUserTheJourneysTabAsksToSignInAndAsksNothingOfTheServer() {
        val trips = openTrips(launch())
        awaitUntil { runCatching { tab(trips, 0).isShown }.getOrDefault(false) }
        // Without a user, this is the tab's only text.
        assertEquals(listOf("Sign in to see your journeys."), visibleTexts(tab(trips, 0)))
        // No journeys request is sent without a user.
        assertTrue(server.received.none { it.contains("userjourneys") })
    }
}
