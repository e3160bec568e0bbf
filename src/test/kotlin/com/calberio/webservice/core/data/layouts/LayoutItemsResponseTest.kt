/*
 * Calls toLayoutModels and toTabConfig on hand-built layout responses under a plain Application,
 * whose context resolves label keys against the app's resources. Each test mixes known and unknown
 * server strings and checks that unknown enum names and items missing a required field are
 * dropped, and that empty results become null or defaults. Fallbacks are checked too: home widgets
 * are derived from the home panels only when none are sent, and the rocket comes from an injected
 * mapping before the response.
 */
package com.calberio.webservice.core.data.layouts

import android.app.Application
import com.calberio.core.utilities.option.Option
import com.calberio.ktulu.schedules.model.Mode
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.layouts.LayoutItems.HomeWidgets
import com.calberio.model.core.data.layouts.LayoutItems.SchedulesTab
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork.Layouts.ItineraryOption
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.ActionResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse.LiveWidgetsResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse.StandardWidgetsResponse
import com.calberio.webservice.core.data.layouts.TabConfigItemResponse.GroupResponse
import com.calberio.webservice.core.data.layouts.TabConfigItemResponse.GroupResponse.GroupedByResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The layouts mappers alone: a plain Application (its resources are the app's), not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutItemsResponseTest {

    /**
     * A getter, so each test reads the application that Robolectric set up for it.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun homeWidgetsAreDerivedFromTheHomePanelsUnlessSent() {
        val panels = listOf("FAVOURITE_PLACES", "ONGOING_TRIPS", "NOT_A_PANEL", "FAVOURITE_LINES", "ETICKET_IN_USE", "BANNERS")
        val layouts = LayoutItemsResponse(homePanel = panels).toLayoutModels(context)
        // The unknown name is skipped and the five known panels keep their order.
        assertEquals(panels.filter { it != "NOT_A_PANEL" }.map(HomePanels::valueOf), layouts.homePanels)
        // trips and tickets in use are live widgets, the others standard ones: only the favourite places with a button
        assertEquals(listOf(HomePanelsV2.ONGOING_TRIPS, HomePanelsV2.ETICKET_IN_USE), layouts.homeWidgets.live.map { it.type })
        // FAVOURITE_PLACES has a button and FAVOURITE_LINES has none. BANNERS yields neither a
        // live nor a standard widget.
        assertEquals(
            listOf(HomePanelsV2.FAVOURITE_PLACES to true, HomePanelsV2.FAVOURITE_LINES to false),
            layouts.homeWidgets.defaults.map { it.type to it.withButton }
        )
        // Every derived standard widget is optional and active by default, so distinct leaves a
        // single pair.
        assertEquals(listOf(false to true), layouts.homeWidgets.defaults.map { it.required to it.activeByDefault }.distinct())

        val sent = HomeWidgetsResponse(
            liveWidgets = listOf(LiveWidgetsResponse("INCOMING_TRIPS"), LiveWidgetsResponse(null)),
            standardWidgets = listOf(StandardWidgetsResponse("NEWS_FEED", true, true, true, false), StandardWidgetsResponse("WEATHER"))
        )
        // Sent widgets replace the derived ones, so the panels give nothing here.
        val widgets = LayoutItemsResponse(homePanel = panels, homeWidgets = sent).toLayoutModels(context).homeWidgets
        // The live widget with a null type is dropped.
        assertEquals(listOf(HomeWidgets.Live(HomePanelsV2.INCOMING_TRIPS)), widgets.live)
        // The four booleans map in order to withPlaceHolder, withButton, required and
        // activeByDefault. WEATHER, sent with its defaults only, does not appear.
        assertEquals(listOf(HomeWidgets.Default(HomePanelsV2.NEWS_FEED, withPlaceHolder = true, withButton = true, required = true, activeByDefault = false)), widgets.defaults)
    }

    @Test
    fun proximitiesModesTabsAndOptionsDropWhatIsUnknown() {
        val layouts = LayoutItemsResponse(
            proximities = listOf(
                ProximityResponse("BUS", listOf("StopArea", "Spaceport", "BikeSharingStation"), listOf("BUS", "HOVERCRAFT", "TRAM")),
                ProximityResponse("MOON", listOf("StopArea"))
            ),
            modes = listOf("BUS", "TRAMWAY", "HOVERCRAFT"),
            itineraryResultLayoutTabModes = listOf(LayoutTabModesResponse("TRANSPORT", listOf("METRO", "HOVERCRAFT")), LayoutTabModesResponse("TELEPORT")),
            itineraryOptions = listOf("VIA", "NOPE", "WALKDISTANCE")
        ).toLayoutModels(context)
        // The MOON proximity is dropped for its unknown category, leaving exactly one.
        val bus = layouts.proximityFilters.single()
        assertEquals(ProximityFilters.Category.BUS, bus.category)
        // Spaceport and HOVERCRAFT are dropped, TRAM maps to TRAMWAY, and each mode is enabled.
        // Both filter types start with empty maps.
        assertEquals(
            listOf(
                ProximityFilters.Type.StopArea(modes = mapOf(Modes.BUS to true, Modes.TRAMWAY to true), commercialPass = emptyMap()),
                ProximityFilters.Type.BikeSharingStation(providers = emptyMap())
            ),
            bus.filters
        )
        // HOVERCRAFT is dropped from the route settings.
        assertEquals(listOf(Modes.BUS, Modes.TRAMWAY), layouts.routeSettings)
        // The TELEPORT tab is dropped whole, and HOVERCRAFT is removed from the TRANSPORT tab.
        assertEquals(listOf(RouteTabs(RouteTabs.Itinerary.TRANSPORT, listOf(Modes.METRO))), layouts.routeTabs)
        // NOPE is dropped, and VIA and WALKDISTANCE keep their order.
        assertEquals(listOf(ItineraryOption.VIA, ItineraryOption.WALKDISTANCE), layouts.itineraryOptions)
    }

    @Test
    fun rocketAndAppShortcuts() {
        // the rocket comes from the given mapping, then from the response, else is empty
        val given = RocketItem(lastUpdate = "given")
        val sent = RocketItemResponse(lastUpdate = "sent")
        // The mapping's result is returned as that very instance.
        assertSame(given, LayoutItemsResponse(rocket = sent).toLayoutModels(context) { given }.rocket)
        assertEquals("sent", LayoutItemsResponse(rocket = sent).toLayoutModels(context).rocket.lastUpdate)
        val none = LayoutItemsResponse().toLayoutModels(context)
        // With neither field sent, the rocket has empty sections and the shortcuts are
        // Option.None, not an empty list.
        assertEquals(RocketItem(sections = emptyList()) to Option.None, none.rocket to none.appShortcuts)

        // shortcuts need a key and an action, whose label may be unknown; they are primary actions
        val web = ActionResponse(actionType = "WebViewDisplayAction", uri = "https://x", labelKey = "NOT_A_LABEL")
        // Only the first shortcut has both a key and an action.
        val shortcuts = LayoutItemsResponse(appShortcuts = listOf(AppShortcutResponse("web", web), AppShortcutResponse(null, web), AppShortcutResponse("none", null)))
            .toLayoutModels(context).appShortcuts as Option.Some
        val shortcut = shortcuts.data.single()
        // The unknown label key does not drop the action, and the type is PRIMARY although the
        // response sends no element type.
        assertEquals("web" to Action.Core.WebViewDisplay(Action.Type.PRIMARY, false, 0, "https://x"), shortcut.key to shortcut.action)
    }

    @Test
    fun scheduleTabsAreTranslatedAndKeepOnlyTheirKnownModesAndGroups() {
        val tab = TabConfigItemResponse(
            modes = listOf("BUS", "TRAM", "CARSHARING"),
            labelKey = "mode.metro",
            groups = listOf(
                GroupResponse(GroupedByResponse(listOf("Tramway"), "COMMERCIAL_MODE"), "mode.bus", 3),
                GroupResponse(GroupedByResponse(type = "LINE"), "mode.bus", 3),
                GroupResponse(GroupedByResponse(listOf("Bus"), "COMMERCIAL_MODE"), "mode.tramway", 5)
            )
        ).toTabConfig(context)
        // The label key resolves through the app's resources to metro.
        assertEquals("metro", tab.name)
        // CARSHARING is not a known schedules mode and is dropped.
        assertEquals(listOf(Mode.BUS, Mode.TRAM), tab.modes)
        // the id of a group is its place in the list sent
        val byMode = SchedulesTab.GroupedBy::CommercialMode
        // The LINE group is dropped, so the ids run 0 and 2, not 0 and 1.
        assertEquals(listOf(SchedulesTab.Group(0, "bus", byMode(listOf("Tramway")), 3), SchedulesTab.Group(2, "tramway", byMode(listOf("Bus")), 5)), tab.groups)
        // no known mode nor group: none at all rather than empty lists; a tab without a label is skipped
        val bare = TabConfigItemResponse(modes = listOf("PARK"), labelKey = "mode.bus").toTabConfig(context)
        assertEquals(null to null, bare.modes to bare.groups)
        // The second tab has no label key, so only one tab remains.
        val layouts = LayoutItemsResponse(scheduleTabs = listOf(TabConfigItemResponse(labelKey = "mode.bus"), TabConfigItemResponse())).toLayoutModels(context)
        assertEquals(listOf("bus"), layouts.schedulesTabs.map { it.name })
    }
}
