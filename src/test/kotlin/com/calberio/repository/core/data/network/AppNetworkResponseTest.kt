/*
 * Checks toAppNetwork, which maps the server's network response to an AppNetwork. network() builds
 * one fixed response, and each test overrides only the part it checks, maps it and compares the
 * mapped fields.
 */
package com.calberio.repository.core.data.network

import android.app.Application
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.layouts.LayoutTabModesResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mapper alone: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNetworkResponseTest {

    /**
     * Network 33, with a northwest corner at 46, -74 and a southeast corner at 45, -73. The
     * disruption layouts mix a known name and an unknown one, and displayTab is left null so its
     * default can be checked.
     */
    private fun network(
        timezone: String? = "America/Montreal",
        contacts: List<AppNetworkResponse.Contact>? = null,
        operators: List<AppNetworkResponse.Operator> = emptyList(),
        options: List<AppNetworkResponse.Option> = emptyList(),
        modes: List<String> = emptyList(),
        externalGuidanceModes: List<String>? = null,
        tabModes: List<LayoutTabModesResponse> = emptyList()
    ) = AppNetworkResponse(
        id = 33, name = "Calberio", contact = null, contacts = contacts, timezone = timezone, lat = 45.5, lon = -73.5,
        bounds = AppNetworkResponse.Bounds(northwestlat = 46.0, northwestlon = -74.0, southeastlat = 45.0, southeastlon = -73.0),
        layouts = AppNetworkResponse.Layouts(
            disruption = listOf("LINES", "NOT_A_LAYOUT"), homePanel = listOf("BANNERS"), itineraryResultLayout = emptyList(),
            itineraryResultLayoutTabModes = tabModes, itineraryOptions = emptyList(), moving = true, proximities = emptyList(),
            schedule = emptyList(), displayTab = null, useSectionsInPlacesSearch = null, networkMapsTabNames = emptyList()
        ),
        modes = modes, operators = operators, options = options, externalGuidanceModes = externalGuidanceModes, maps = emptyList()
    )

    @Test
    fun placeBoundsAndDefaults() {
        val network = network(timezone = null).toAppNetwork()
        // The corners are recombined: southwest takes the southeast latitude 45 and the northwest
        // longitude -74, and northeast takes the northwest latitude 46 and the southeast longitude
        // -73.
        assertEquals(LatLng(45.0, -74.0), network.bounds.southwest)
        assertEquals(LatLng(46.0, -73.0), network.bounds.northeast)
        // A null timezone falls back to Europe/Paris, and a null displayTab reads as true.
        assertEquals("Europe/Paris", network.timeZone)
        assertEquals(true, network.layouts.displayTab)
        assertEquals(true, network.layouts.displayAds)
        // an unknown layout is skipped, the others are kept
        assertEquals(listOf(AppNetwork.Layouts.Disruption.LINES), network.layouts.disruptionLayouts)
    }

    @Test
    fun contactsAreTypedAndThoseWithoutValueDropped() {
        // Three contacts: a phone with no language, a fax-typed one with a language, and one whose
        // value is null.
        val network = network(
            contacts = listOf(
                AppNetworkResponse.Contact("Allô", "phone", "+1 514", 1, "Phone", null),
                AppNetworkResponse.Contact("Web", "site", "https://x", 2, "fax", "fr"),
                AppNetworkResponse.Contact("Nothing", "none", null, 3, "EMAIL", null)
            )
        ).toAppNetwork()
        // The type is matched without regard to case, so "Phone" gives PHONE and an unknown type
        // such as "fax" gives DEFAULT. The contact with a null value is absent from the result.
        assertEquals(listOf(AppNetwork.ContactType.PHONE, AppNetwork.ContactType.DEFAULT), network.contacts.map { it.type })
        // A null language becomes an empty string.
        assertEquals(listOf("", "fr"), network.contacts.map { it.language })
    }

    @Test
    fun operatorsFallBackOnTheirWhiteLogoAndBrokenOnesAreSkipped() {
        // Alpha has a blank logo and an empty color, Beta has every field set, and the third
        // operator has no name.
        val network = network(
            operators = listOf(
                AppNetworkResponse.Operator("A", "Alpha", " ", "white.png", "", "BUS", null, null),
                AppNetworkResponse.Operator("B", "Beta", "logo.png", null, "#112233", "BIKE", "https://gtu", true),
                AppNetworkResponse.Operator("C", null, "logo.png", null, null, "BUS", null, null)
            )
        ).toAppNetwork()
        // Alpha's blank logo is replaced by its white logo, and the nameless operator is skipped,
        // which leaves two.
        assertEquals(listOf("white.png", "logo.png"), network.operators.map { it.logo })
        // An empty color becomes null, and a null zoned flag becomes false.
        assertEquals(listOf(null, "#112233"), network.operators.map { it.primaryColor })
        assertEquals(listOf(false, true), network.operators.map { it.isZoned })
        // operatorPerId is keyed by operator id and holds only the operators that were kept.
        assertEquals(setOf("A", "B"), network.operatorPerId.keys)
    }

    @Test
    fun optionsAreIntOrStringAndOtherTypesAreSkipped() {
        // Option types 1 and 2 carry an int and a string value respectively; type 3 is neither and
        // is dropped.
        val network = network(
            options = listOf(
                AppNetworkResponse.Option("MAX_DAYS", 1, 30, null),
                AppNetworkResponse.Option("URL", 2, null, "https://x"),
                AppNetworkResponse.Option("DATE", 3, null, "2026-01-01")
            )
        ).toAppNetwork()
        assertEquals(
            listOf(AppNetwork.Option.IntOption("MAX_DAYS", 30), AppNetwork.Option.StringOption("URL", "https://x")),
            network.options
        )
    }

    @Test
    fun guidanceModesExpandToTheModesTheyCover() {
        // Unknown mode names such as HOVERCRAFT are dropped, and TRAM is read as TRAMWAY.
        val network = network(modes = listOf("BUS", "TRAM", "HOVERCRAFT"), externalGuidanceModes = listOf("PT", "CAR", "WALK")).toAppNetwork()
        assertEquals(listOf(Modes.BUS, Modes.TRAMWAY), network.modes)
        // PT expands to the public transport modes and CAR to the four car modes, while WALK stays
        // alone; the order given is kept.
        assertEquals(
            Modes.PUBLIC_TRANSPORT_MODES + listOf(Modes.CAR, Modes.CARSHARING, Modes.CARRENTAL, Modes.FREEFLOATINGCAR, Modes.WALK),
            network.externalGuidanceModes
        )
        // With no guidance modes at all, the result is an empty list rather than null.
        assertEquals(emptyList<Modes>(), network(externalGuidanceModes = null).toAppNetwork().externalGuidanceModes)
    }
}
