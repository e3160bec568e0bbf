/*
 * The network as InstantCore v1 returns it: an id, a centre point, optional bounds, screen
 * layouts, modes, operators, options and maps. The nested classes mirror the nested JSON objects.
 * Nullable types mark the values that the code reading this response must handle as absent.
 */
package com.calberio.repository.core.data.network

import com.calberio.webservice.core.data.layouts.LayoutTabModesResponse
import com.calberio.webservice.core.data.layouts.ProximityResponse

/** The network as InstantCore v1 sends it (networks/{id}); [toAppNetwork] maps it to the app's model. */
data class AppNetworkResponse(
    val id: Int,
    val name: String?,
    val contact: String?,
    val contacts: List<Contact>?,
    val timezone: String?,
    val lat: Double,
    val lon: Double,
    val bounds: Bounds?,
    val layouts: Layouts,
    val modes: List<String>,
    val operators: List<Operator>,
    val options: List<Option>,
    val externalGuidanceModes: List<String>?,
    val maps: List<PlanInfo>
) {
    /**
     * A contact entry; only its type is non-null, and order, when present, is an integer.
     */
    data class Contact(
        val name: String?,
        val labelKey: String?,
        val value: String?,
        val order: Int?,
        val type: String,
        val lang: String?
    )

    /**
     * The two opposite corners of the network's area, each as a latitude and longitude.
     */
    data class Bounds(
        val northwestlat: Double,
        val northwestlon: Double,
        val southeastlat: Double,
        val southeastlon: Double
    )

    /**
     * Screen layouts as lists of strings per screen, the proximity layouts, the tab modes of
     * itinerary results and some flags. Of the flags, only displayTab and
     * useSectionsInPlacesSearch may be absent.
     */
    data class Layouts(
        val disruption: List<String>,
        val homePanel: List<String>,
        val itineraryResultLayout: List<String>,
        val itineraryResultLayoutTabModes: List<LayoutTabModesResponse>,
        val itineraryOptions: List<String>,
        val moving: Boolean,
        val proximities: List<ProximityResponse>,
        val schedule: List<String>,
        val displayTab: Boolean?,
        val useSectionsInPlacesSearch: Boolean?,
        val networkMapsTabNames: List<String>
    )

    /**
     * An operator of the network; every field may be absent.
     */
    data class Operator(
        val id: String?,
        val name: String?,
        val logoUrl: String?,
        val whiteLogo: String?,
        val primaryColor: String?,
        val mode: String?,
        val gtuUrl: String?,
        val isZoned: Boolean?
    )

    /**
     * An option with an id, an integer datatype, one optional integer value and one optional
     * string value.
     */
    data class Option(
        val id: String?,
        val datatype: Int,
        val valueint1: Int?,
        val valuechar1: String?
    )

    /**
     * A network map with an id, a name and a url, each of which may be null.
     */
    data class PlanInfo(
        val id: String?,
        val name: String?,
        val url: String?
    )
}
