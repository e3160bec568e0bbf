/*
 * Exercises the rocket hub through the main activity. The rocket button over the bottom bar opens
 * RocketHubFragment, whose recycler items are read from its adapter and turned into short labels
 * by shown(), so the whole list can be compared with the served layouts in one assertion. A card
 * click then opens its detail screen, which is drawn in Compose and read through composeText().
 * Back on the hub, the button closes it again. A second test navigates straight to a detail whose
 * action is not available yet.
 */
package com.calberio.instantbase.rocket

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.instantbase.rocket.ui.RocketHubFragment
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.MainCalbeRioSpecialInlinedInjectDefaultClosure3
import com.`is`.android.views.MainCalbeRioSpecialInlinedViewModelDefaultClosure
import com.`is`.android.views.MainCalbeRioSpecialInlinedViewModelDefaultClosure2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RocketHubTest : AppTest() {

    /** The rocket button that MainCalbeRio puts over the bottom bar's ROCKET space, once the bar shows. */
    private fun attachRocket(activity: MainCalbeRio): RocketView {
        awaitUntil { activity.findViewById<View>(R.id.rocket_button)?.isShown == true }
        // Gets the RocketView by invoking MainCalbeRioSpecialInlinedInjectDefaultClosure3 with the
        // activity and two nulls.
        return MainCalbeRioSpecialInlinedInjectDefaultClosure3(activity, null, null).invoke() as RocketView
    }

    private fun hubOf(activity: MainCalbeRio) = activity.supportFragmentManager.fragments.filterIsInstance<RocketHubFragment>().firstOrNull()

    @Suppress("UNCHECKED_CAST")
    private fun RocketHubFragment.items() = (binding.recycler.adapter as AsyncListDifferDelegationAdapter<RocketHubItem>).items.orEmpty()

    /**
     * One label per item, its kind then its title. A row lists its items with joinToString's
     * default separator, as in "row of average kick scooters, average scooters".
     */
    private fun RocketHubItem.shown(): String = when (this) {
        is HeaderItem -> "header $title"
        is CardItem.Small -> "small $title"
        is CardItem.Average -> "average $title"
        is CardItem.Big -> "big $title"
        is HorizontalRecyclerItem -> "row of " + items.joinToString { it.shown() }
        else -> toString()
    }

    /**
     * Joined with "|" so that one `in` check looks across every Compose text on the screen.
     */
    private fun MainCalbeRio.composeText() = composeTexts(window.decorView).joinToString("|")

    @Test
    fun theRocketButtonOpensTheHubOfTheServersCardsInTheirOrderAndSizesAndACardOpensItsDetail() {
        val activity = launch()
        val rocketView = attachRocket(activity)
        // from the timetables' screen
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Selects the tab titled Schedules; first throws if the bar has no such item.
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Schedules" }.itemId
        val button = activity.findViewById<View>(R.id.rocket_button)
        button.performClick()

        // Waits for items, not only for the fragment, since the layouts arrive from the server
        // after the hub attaches.
        awaitUntil { hubOf(activity)?.items()?.isNotEmpty() == true }
        val hub = hubOf(activity)!!
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/layouts"))
        assertEquals(
            "the sections of stubs/data/rocket.json in their order, each card in its size",
            listOf(
                "header Shared mobility", "small bike sharing", "average car sharing",
                "header On the network", "big public transport tickets",
                "header More services", "row of average kick scooters, average scooters, average taxis, average carpooling, average car parks",
            ),
            hub.items().map { it.shown() }
        )
        awaitUntil { "Bike sharing" in visibleTexts(activity.window.decorView) }
        assertEquals("Mobility services", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue(rocketView.isPrimaryActionViewShown)

        // a card opens its detail: its title, its action's button, the operators to pick from
        hub.binding.recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitUntil { "Book" in activity.composeText() }
        assertEquals("car sharing", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue("OPERATORS" in activity.composeText())
        // each operator's logo, fetched from the server
        awaitUntil { listOf("autoclub", "citycar").all { "GET rocket/logos/$it.png" in server.received } }

        // back on the hub, the rocket button closes it
        activity.navController.popBack()
        // Waits for the hub's view to be recreated, so the click acts on the shown hub.
        awaitUntil { hubOf(activity)?.view != null }
        button.performClick()
        awaitUntil { hubOf(activity) == null }
        // Once the hub is closed, the button has no rotation and the primary action view is
        // hidden.
        assertEquals(0f, button.rotation)
        assertFalse(rocketView.isPrimaryActionViewShown)
    }

    @Test
    fun anActionThatIsNotAvailableYetIsMarkedSoon() {
        val activity = launch()
        attachRocket(activity)
        // Opens the detail directly with a service argument, without going through the hub.
        activity.navController.navigate(RocketItemDetailFragment::class, bundleOf("service" to "RIDESHARING"))
        awaitUntil { "Book" in activity.composeText() }
        assertTrue("Soon" in activity.composeText())
    }
}
