package com.calberio.menu

import androidx.fragment.app.DialogFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.AppTest
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the menu lists all its entries on one screen
class MenuTest : AppTest() {

    @Test
    fun afterTheStartTheBottomBarOpensTheMenuWhoseEntriesOpenTheirScreens() {
        val activity = launch()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        awaitUntil { bar.isShown }
        // menu.json's bottom bar: HOME, SCHEDULES, ROCKET, TRAFFIC_INFO, MENU; those whose screens the app holds, the
        // rocket keeping its space, disabled; the first one's screen (the home) shows, the menu opens from its item
        val items = (0 until bar.menu.size()).map { bar.menu.getItem(it) }
        // The null title at index 2 is the rocket's space, which has no label of its own.
        assertEquals(listOf("Home", "Schedules", null, "Traffic info", "Menu"), items.map { it.title?.toString() })
        // Only the rocket's space is disabled; the floating rocket button stands in for it.
        assertEquals(listOf(true, true, false, true, true), items.map { it.isEnabled })
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment } }

        // the menu's entries whose screens the app holds, in menu.json's order
        openMenu(activity)
        assertEquals(listOf("Home", "Route", "Schedules", "Favourites", "Traffic", "Network maps", "My trips", "Ride sharing", "Settings", "Contact us"), composeTexts(activity.window.decorView))

        clickComposeText(activity.window.decorView, "Contact us")
        // The contact picker is a bottom sheet found by its tag, not a screen of the navigation.
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
        awaitUntil { "Contact" in visibleTexts(picker.requireDialog().window!!.decorView) }
        // Only the network's contacts without a language appear; there are two here.
        assertEquals("the network's contacts without a language", listOf("Contact us", "Contact"), visibleTexts(picker.requireDialog().window!!.decorView))
    }
}
