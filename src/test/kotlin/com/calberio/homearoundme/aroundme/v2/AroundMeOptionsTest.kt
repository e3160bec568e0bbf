package com.calberio.homearoundme.aroundme.v2

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsFragment
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsSublevelFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.model.core.data.layouts.ProximityFilters
import com.`is`.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.calberio.core.utilities.uicomponents.R as UiR

/** The around-me options after the start: switching a category of places off takes its places off the home map. */
@RunWith(RobolectricTestRunner::class)
class AroundMeOptionsTest : AppTest() {

    @Test
    fun switchingTheParksOffInTheOptionsTakesThemOffTheHomeMap() {
        val activity = launchAtHome()
        val map = { homeMaps.last().map }
        val parks = { map().markers.count { (it.tag as MapItem).categories.contains(ProximityFilters.Category.PARK) } }
        awaitUntil { parks() > 0 }

        // nothing in the app opens the options: the app's lookup of a feature's screen by its name
        navigateToFeatureFragment(activity.navController, AroundMeOptionsFragment::class.java.name)
        awaitUntil { activity.supportFragmentManager.fragments.any { it is AroundMeOptionsFragment && it.isResumed } }
        val list = activity.supportFragmentManager.fragments.first { it is AroundMeOptionsFragment }.requireView() as RecyclerView
        val parkTitle = activity.getString(R.string.home_around_me_mode_filter_park)
        @Suppress("UNCHECKED_CAST")
        val items = { (list.adapter as AsyncListDifferDelegationAdapter<SettingsItem>).items.orEmpty() }
        val titles = { items().map { (it as? SettingsItem.Switch)?.title ?: (it as? SettingsItem.SwitchValue)?.title } }
        val checked = { title: String -> items().firstNotNullOf { (it as? SettingsItem.Switch)?.takeIf { it.title == title }?.checked ?: (it as? SettingsItem.SwitchValue)?.takeIf { it.title == title }?.checked } }
        awaitUntil { parkTitle in titles() }
        assertEquals(listOf("Map style", "Plan", "Satellite", "Layers", "Traffic", "Transit", "Places"), visibleTexts(list))

        // the row of a title, scrolled to
        fun row(title: String): View {
            list.scrollToPosition(titles().indexOf(title))
            awaitUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(UiR.id.title)?.text == title } }
            return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(UiR.id.title)?.text == title }
        }
        val parkSwitch = { row(parkTitle).findViewById<CompoundButton>(UiR.id.settings_switch) }
        assertTrue(parkSwitch().isChecked)
        parkSwitch().performClick()
        awaitUntil { !checked(parkTitle) }
        assertFalse(parkSwitch().isChecked)

        // a category of several modes opens its sublevel: each mode, and all at once
        row(activity.getString(R.string.home_around_me_mode_filter_public_transport)).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is AroundMeOptionsSublevelFragment && it.isResumed } }
        val sublevel = activity.supportFragmentManager.fragments.first { it is AroundMeOptionsSublevelFragment }.requireView()
        awaitUntil { visibleTexts(sublevel).containsAll(listOf("Enable all", "Metro", "Bus")) }
        // a mode's icon is drawn on a circle of its colour
        @Suppress("UNCHECKED_CAST")
        val metro = ((sublevel as RecyclerView).adapter as AsyncListDifferDelegationAdapter<SettingsItem>).items
            .filterIsInstance<SettingsItem.Switch>().first { it.title == "Metro" }.icon!!
        val circle = (metro.iconOverlay as LayerDrawable).getDrawable(0) as GradientDrawable
        assertEquals(ContextCompat.getColor(activity, metro.background!!), circle.color!!.defaultColor)

        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        awaitUntil { map().markers.isNotEmpty() && parks() == 0 }
    }
}
