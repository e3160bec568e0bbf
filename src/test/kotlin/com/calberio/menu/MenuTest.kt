package com.calberio.menu

import androidx.fragment.app.DialogFragment
import com.calberio.menu.menu.MenuFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.AppTest
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest : AppTest() {

    @Test
    fun afterTheStartTheBottomBarOpensTheMenuWhoseEntriesOpenTheirScreens() {
        val activity = launch()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        awaitUntil { bar.isShown }
        // menu.json's bottom bar: HOME, SCHEDULES, ROCKET, TRAFFIC_INFO, MENU; the rocket keeps its space, disabled
        val items = (0 until bar.menu.size()).map { bar.menu.getItem(it) }
        assertEquals(listOf(null, "Menu"), items.map { it.title?.toString() })
        assertEquals(listOf(false, true), items.map { it.isEnabled })

        bar.selectedItemId = items.last().itemId
        awaitUntil { activity.supportFragmentManager.fragments.any { it is MenuFragment } && "Contact us" in composeTexts(activity.window.decorView) }
        assertEquals(listOf("Contact us"), composeTexts(activity.window.decorView))

        clickComposeText(activity.window.decorView, "Contact us")
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
        awaitUntil { "Contact" in visibleTexts(picker.requireDialog().window!!.decorView) }
        assertTrue("the network's contacts without a language", visibleTexts(picker.requireDialog().window!!.decorView).containsAll(listOf("Contact")))
    }
}
