/*
 * Checks how toSettingsItem turns a MapFilter into a settings row, with a plain Application and no
 * app setup. A category with a single type that cannot be filtered becomes a Switch, and
 * filterable types become a SwitchValue that opens a sublevel. Both callbacks append a labelled
 * pair to clicked, so a test can see which one a row fires and with which filter.
 */
package com.calberio.homearoundme.aroundme.v2

import android.app.Application
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.domain.aroundme.v2.toSettingsItem
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.MapFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How a category of places becomes a line of the around-me options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AroundMeOptionsRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * An operator offering the bike-sharing mode, whose name and logo a single-operator bike row
     * should show.
     */
    private val velo = AppNetwork.Operator("VELO", "Vélo", "https://logo/velo.png", null, listOf(Modes.BIKESHARINGSTATION), null, true)
    /**
     * Each callback records its label and the item's id, paired with the filter it was called for.
     */
    private val clicked = mutableListOf<Pair<String, MapFilter>>()

    /**
     * The first lambda is the switch callback and the second the open callback, as their recorded
     * labels tell.
     */
    private fun MapFilter.item() = toSettingsItem(app, { item, filter -> clicked += "switch ${item.id}" to filter }, { item, filter -> clicked += "open ${item.id}" to filter })

    @Test
    fun aCategoryOfOneHiddenOperatorIsThatOperatorsSwitchAndAFilterableOneOpensItsModes() {
        // one type that can't be filtered, of one operator: the line is the operator's, with its logo
        val bikes = MapFilter(ProximityFilters(Category.BIKE, listOf(ProximityFilters.Type.BikeSharingStation(mapOf(velo to true), display = false))))
        // The cast fails the test if another row type comes back for a single hidden operator.
        val bikeItem = bikes.item() as SettingsItem.Switch
        assertEquals("Vélo" to "https://logo/velo.png", bikeItem.title to bikeItem.logoUrl)
        assertNull(bikeItem.icon)
        assertNull(bikeItem.modeIcon)
        assertTrue(bikeItem.checked)

        // a category of filterable types: a switch that opens its sublevel, checked unless all its rows are off
        val stops = ProximityFilters(Category.PUBLICTRANSPORT, listOf(ProximityFilters.Type.StopArea(mapOf(Modes.METRO to true, Modes.BUS to true), emptyMap())))
        // enabledFlags holds one flag per mode row, here metro on and bus off; a partly enabled
        // category still shows as checked.
        val partly = MapFilter(stops, enabledFlags = listOf(true, false)).item() as SettingsItem.SwitchValue
        assertEquals(MapFilter.FilterState.PartiallyDisabled, MapFilter(stops, listOf(true, false)).state)
        assertTrue(partly.checked)
        assertEquals(Modes.BUS, partly.modeIcon)
        // With every flag off the row is unchecked, the one case where a filterable category reads
        // as off.
        assertFalse((MapFilter(stops, enabledFlags = listOf(false, false)).item() as SettingsItem.SwitchValue).checked)
        // Clicking the row fires the open callback rather than the switch one, so the recorded
        // label starts with open and names the category.
        partly.onItemClick(partly)
        assertEquals("open PUBLICTRANSPORT" to Category.PUBLICTRANSPORT, clicked.last().first to clicked.last().second.filters.category)

        // places of no mode: the category's own icon
        val places = MapFilter(ProximityFilters(Category.POINTOFINTEREST, listOf(ProximityFilters.Type.PointOfInterest(display = false))))
        // With no mode to draw an icon from, the row must carry an icon of its own and has no
        // description.
        val placesItem = places.item() as SettingsItem.Switch
        assertNotNull(placesItem.icon)
        assertNull(placesItem.description)
    }
}
