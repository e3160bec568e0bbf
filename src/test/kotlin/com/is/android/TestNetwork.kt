/*
 * Builds an AppNetworkManager for tests that run without the app, by passing a hand-made
 * AppNetworkResponse with id 33, the given modes and empty layouts through toAppNetwork. Operators
 * are not given to the response; when the list is not empty they are added afterward by copy,
 * keyed by their id.
 */
package com.`is`.android

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.repository.core.data.network.toAppNetwork

/** The network manager of the rule tests that run without the app: network 33 around Montreal, of [modes] and [operators]. */
fun testNetworkManager(modes: List<String>, operators: List<AppNetwork.Operator> = emptyList()): AppNetworkManager = object : AppNetworkManager {
    // network is a var, so a test may swap in another network; when two operators share an id,
    // associateBy keeps the last one.
    override var network: AppNetwork = AppNetworkResponse(
        id = 33, name = "Calberio", contact = null, contacts = null, timezone = "America/Montreal", lat = 45.5, lon = -73.5,
        bounds = AppNetworkResponse.Bounds(northwestlat = 46.0, northwestlon = -74.0, southeastlat = 45.0, southeastlon = -73.0),
        layouts = AppNetworkResponse.Layouts(
            disruption = emptyList(), homePanel = emptyList(), itineraryResultLayout = emptyList(),
            itineraryResultLayoutTabModes = emptyList(), itineraryOptions = emptyList(), moving = true, proximities = emptyList(),
            schedule = emptyList(), displayTab = null, useSectionsInPlacesSearch = null, networkMapsTabNames = emptyList()
        ),
        modes = modes, operators = emptyList(), options = emptyList(), externalGuidanceModes = null, maps = emptyList()
    ).toAppNetwork().let { network -> if (operators.isEmpty()) network else network.copy(operatorPerId = operators.associateBy { it.id }) }
}
