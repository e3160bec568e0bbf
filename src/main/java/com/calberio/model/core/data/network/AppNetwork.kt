package com.calberio.model.core.data.network

import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.transport.Modes

/**
 * The transport network the app runs on, as the server describes it: where it is, its modes, its operators
 * (brands), its contacts, its options and the layouts of its screens.
 */
data class AppNetwork(
    val id: Int,
    val name: String,
    val contact: String?,
    val contacts: List<Contact>,
    val timeZone: String,
    val location: LatLng,
    val bounds: LatLngBounds,
    val layouts: Layouts,
    val modes: List<Modes>,
    val operators: List<Operator>,
    val operatorPerId: Map<String, Operator>,
    val options: List<Option>,
    val externalGuidanceModes: List<Modes>,
    val networkMaps: List<NetworkMap>
) {
    /** The operators by id. */
    val brands: Map<String, Operator>
        get() = operatorPerId

    /** The network plans of the network. */
    val maps: List<NetworkMap>
        get() = networkMaps

    enum class ContactType {
        PHONE,
        MESSENGER,
        EMAIL,
        URL,
        DEFAULT
    }

    /**
     * A way to reach the network's customer service.
     * @property language the language of the contact, empty when it is for every language
     */
    data class Contact(
        val label: String?,
        val value: String,
        val title: String,
        val order: Int?,
        val type: ContactType,
        val language: String
    ) {
        val lang: String
            get() = language
    }

    /**
     * A mobility operator of the network.
     * @property isZoned the operator serves zones (it has service zones to show)
     */
    data class Operator(
        val id: String,
        val name: String,
        val logo: String,
        val primaryColor: String?,
        val modes: List<Modes>,
        val gtuUrl: String?,
        val isZoned: Boolean
    ) {
        val logoUrl: String
            get() = logo

        val hasServiceZones: Boolean
            get() = isZoned

        /** The typed id of an operator. */
        @JvmInline
        value class Id(val id: String)
    }

    /**
     * A partner (a service provider) of a rocket card or action.
     */
    data class Partner(
        val id: String,
        val name: String,
        val mode: Modes?,
        val logo: String?
    )

    /**
     * A network option: a server flag by [id], with an integer or a text value.
     */
    sealed class Option {
        abstract val id: String

        data class IntOption(val key: String, val value: Int?) : Option() {
            override val id: String
                get() = key
        }

        data class StringOption(val key: String, val value: String) : Option() {
            override val id: String
                get() = key
        }
    }

    /** A network plan (a map file) of the network. */
    data class NetworkMap(
        val id: String,
        val name: String,
        val url: String
    )

    /**
     * The layouts of the network's screens.
     * @property withMovingBlueDot whether the user position moves along the roadmap
     * @property schedule the names of the schedule tabs
     */
    data class Layouts(
        val disruptionLayouts: List<Disruption>,
        val homePanel: List<HomePanels>,
        val itineraryLayouts: List<RouteTabs.Itinerary>,
        val itineraryTabModes: List<RouteTabs>,
        val itineraryOptions: List<ItineraryOption>,
        val withMovingBlueDot: Boolean,
        val proximities: List<ProximityFilters>,
        val schedule: List<String>,
        val displayTab: Boolean,
        val useSectionsInPlacesSearch: Boolean,
        val networkMapsTabNames: List<String>,
        val displayAds: Boolean,
        val displayAcquisitionCrowdsourcing: Boolean
    ) {
        /** The route result tabs. */
        val itinerary: List<RouteTabs.Itinerary>
            get() = itineraryLayouts

        /** The route result tabs with the modes of each. */
        val itineraryTabs: List<RouteTabs>
            get() = itineraryTabModes

        enum class Disruption {
            LINES,
            BOARDS
        }

        enum class ItineraryOption {
            WALKDISTANCE,
            VIA,
            VIAWITHDURATION,
            MULTIVIAWITHDURATION
        }

        /**
         * A dynamic app shortcut offered by the network.
         */
        data class AppShortcut(
            val key: String,
            val action: com.calberio.model.core.data.action.Action
        )
    }
}
