package com.calberio.webservice.core.data.layouts

import android.content.Context
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.ktulu.schedules.model.toModeModel
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toAction
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse.LiveWidgetsResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse.HomeWidgetsResponse.StandardWidgetsResponse
import com.`is`.android.sharedextensions.getIdentifier

/**
 * Every list is mapped item by item, so an unknown or malformed entry is logged and skipped
 * instead of failing the whole layout. appShortcuts is none only when the field is absent, and
 * some(list) otherwise, even when every shortcut is dropped.
 */
fun LayoutItemsResponse.toLayoutModels(
    context: Context,
    rocketMapping: (() -> RocketItem)? = null,
): LayoutItems = LayoutItems(
    homePanels = this.homePanel.mapNotNull {
        try {
            // valueOf needs the exact constant name; any other panel name is dropped.
            HomePanels.valueOf(it)
        } catch (ex: Exception) {
            Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
        }
    },
    homeWidgets = (homeWidgets ?: run {
        val liveWidgetsString = listOf(
            HomePanels.ONGOING_TRIPS.name,
            HomePanels.INCOMING_TRIPS.name,
            HomePanels.ETICKET_IN_USE.name,
        )

        HomeWidgetsResponse(
            liveWidgets = this.homePanel.filter { type ->
                liveWidgetsString.contains(type)
            }.map {
                LiveWidgetsResponse(type = it)
            },
            standardWidgets = this.homePanel.filterNot { type ->
                liveWidgetsString.contains(type)
            }.map {
                // Only the favourite places panel gets a button in the derived layout.
                StandardWidgetsResponse(
                    type = it,
                    withButton = it == HomePanels.FAVOURITE_PLACES.name
                )
            },
        )
    }).toHomeWidgetsModel(),
    proximityFilters = this.proximities.mapNotNull {
        // A null category, or one that is not a Category name, drops the whole proximity; a bad
        // type drops only that type.
        try {
            ProximityFilters(
                category = ProximityFilters.Category.valueOf(it.category!!),
                filters = it.types.mapNotNull { type ->
                    try {
                        // The proximity's modes apply to each of its types.
                        type.toProximityType(modes = it.modes)
                    } catch (ex: Exception) {
                        Timber.parser(String::class.simpleName ?: "Unknown", type, Exception(ex)); null
                    }
                },
            )
        } catch (ex: Exception) {
            Timber.parser(ProximityResponse::class.simpleName ?: "Unknown", it, Exception(ex)); null
        }
    },
    routeSettings = this.modes.mapNotNull {
        try {
            // A null result is dropped by mapNotNull just like a failed one.
            Modes.fromEnumNullable(it)
        } catch (ex: Exception) {
            Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
        }
    },
    routeTabs = this.itineraryResultLayoutTabModes.mapNotNull {
        try {
            RouteTabs(
                tabName = RouteTabs.Itinerary.valueOf(it.tabName!!),
                modes = it.modes.mapNotNull { type ->
                    try {
                        Modes.fromEnumNullable(type)
                    } catch (ex: Exception) {
                        Timber.parser(String::class.simpleName ?: "Unknown", type, Exception(ex)); null
                    }
                },
            )
        } catch (ex: Exception) {
            Timber.parser(LayoutTabModesResponse::class.simpleName ?: "Unknown", it, Exception(ex)); null
        }
    },
    schedulesTabs = this.scheduleTabs?.mapNotNull {
        try {
            it.toTabConfig(context = context)
        } catch (ex: Exception) {
            Timber.parser(TabConfigItemResponse::class.simpleName ?: "Unknown", it, Exception(ex))
            null
        }
    } ?: emptyList(),
    rocket = rocketMapping?.invoke() ?: rocket?.toRocketItemModel() ?: RocketItem(sections = emptyList()),
    lastUpdate = this.lastUpdate,
    itineraryOptions = this.itineraryOptions.mapNotNull {
        try {
            AppNetwork.Layouts.ItineraryOption.valueOf(it)
        } catch (ex: Exception) {
            Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
        }
    }.also { Timber.i("itinerary options: ${this.itineraryOptions}") },
    appShortcuts = this.appShortcuts?.mapNotNull { it.toAppShortcut() }?.some() ?: none()
)

/**
 * A widget whose type is null or not a HomePanelsV2 name is dropped. Missing flags default to
 * active by default, not required, no button and no placeholder.
 */
fun LayoutItemsResponse.HomeWidgetsResponse.toHomeWidgetsModel(): LayoutItems.HomeWidgets {
    val liveWidgets = this.liveWidgets.mapNotNull {
        try {
            LayoutItems.HomeWidgets.Live(
                type = HomePanelsV2.valueOf(it.type!!)
            )
        } catch (ex: Exception) {
            Timber.parser(LayoutItemsResponse.HomeWidgetsResponse.LiveWidgetsResponse::class.simpleName ?: "Unknown", it, Exception(ex))
            null
        }
    }
    val standardWidgets = this.standardWidgets.mapNotNull {
        try {
            LayoutItems.HomeWidgets.Default(
                type = HomePanelsV2.valueOf(it.type!!),
                activeByDefault = it.activeByDefault ?: true,
                required = it.required ?: false,
                withButton = it.withButton ?: false,
                withPlaceHolder = it.withPlaceHolder ?: false,
            )
        } catch (ex: Exception) {
            Timber.parser(LayoutItemsResponse.HomeWidgetsResponse.StandardWidgetsResponse::class.simpleName ?: "Unknown", it, Exception(ex))
            null
        }
    }

    return LayoutItems.HomeWidgets(live = liveWidgets, defaults = standardWidgets)
}

/**
 * The type name must match exactly; an unknown one throws NoWhenBranchMatchedException, and the
 * caller drops that type. Modes, for the types that take them, all start enabled; providers and
 * passes start empty.
 */
fun String.toProximityType(modes: List<String> = emptyList()): ProximityFilters.Type = when (this) {
    "PointOfInterest" -> ProximityFilters.Type.PointOfInterest()
    "StopArea" -> ProximityFilters.Type.StopArea(
        modes = modes.mapNotNull {
            try {
                // A mode that gives null throws on the !! and is left out of the map.
                Modes.fromEnumNullable(it)!! to true
            } catch (ex: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
            }
        }.toMap(),
        commercialPass = emptyMap()
    )
    "StopPoint" -> ProximityFilters.Type.StopPoint(
        modes = modes.mapNotNull {
            try {
                Modes.fromEnumNullable(it)!! to true
            } catch (ex: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
            }
        }.toMap(),
        commercialPass = emptyMap()
    )
    "FreeFloatingVehicle" -> ProximityFilters.Type.FreeFloatingVehicle(
        modes = modes.mapNotNull {
            try {
                Modes.fromEnumNullable(it)!! to true
            } catch (ex: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
            }
        }.toMap(),
        providers = emptyMap()
    )
    "ClusteredLineStopPoint" -> ProximityFilters.Type.ClusteredLineStopPoint(
        modes = modes.mapNotNull {
            try {
                Modes.fromEnumNullable(it)!! to true
            } catch (ex: Exception) {
                Timber.parser(String::class.simpleName ?: "Unknown", it, Exception(ex)); null
            }
        }.toMap(),
        commercialPass = emptyMap()
    )
    "CarSharingStation" -> ProximityFilters.Type.CarSharingStation(
        providers = emptyMap()
    )
    "BikeSharingStation" -> ProximityFilters.Type.BikeSharingStation(
        providers = emptyMap()
    )
    "KickScooterStation" -> ProximityFilters.Type.KickScooterStation(
        providers = emptyMap()
    )
    "Park" -> ProximityFilters.Type.Park(
        providers = emptyMap()
    )
    "ParkAndRide" -> ProximityFilters.Type.ParkAndRide(
        providers = emptyMap()
    )
    "ChargingStation" -> ProximityFilters.Type.ChargingStation()
    "BikePark" -> ProximityFilters.Type.BikePark(
        providers = emptyMap()
    )
    "SecureBikePark" -> ProximityFilters.Type.SecureBikePark(
        providers = emptyMap()
    )
    "RideSharingPark" -> ProximityFilters.Type.RideSharingPark(
        providers = emptyMap()
    )
    "RideSharingStation" -> ProximityFilters.Type.RideSharingStation(
        providers = emptyMap()
    )
    "RideSharingAd" -> ProximityFilters.Type.RideSharingAd(
        providers = emptyMap()
    )
    "BikeRentalAgency" -> ProximityFilters.Type.BikeRentalAgency(
        providers = emptyMap()
    )
    "PointOfSale" -> ProximityFilters.Type.PointOfSale()
    "TodZone" -> ProximityFilters.Type.TodZone()
    "DisruptionPlace" -> ProximityFilters.Type.DisruptionPlace()
    else -> throw NoWhenBranchMatchedException("Type : $this not present")
}

/**
 * The label key must resolve to a string resource. modes and groups become null, not empty, when
 * none survive.
 */
fun TabConfigItemResponse.toTabConfig(context: Context) = LayoutItems.SchedulesTab(
    name = this.labelKey!!.translateToLokaliseKey(context),
    modes = this.modes.mapNotNull { mode -> try { mode.toModeModel() } catch (ex: Exception) { Timber.parser(String::class.simpleName ?: "Unknown", mode, Exception(ex)); null } }.takeIf { it.isNotEmpty() },
    groups = this.groups.mapIndexedNotNull { index, group ->
        try {
            // Only COMMERCIAL_MODE grouping is known; any other type, or a missing header or
            // count, drops the group. id is the index in the response, so it also counts dropped
            // groups: with groups 0 and 2 kept, ids are 0 and 2.
            LayoutItems.SchedulesTab.Group(
                header = group.headerKey!!.translateToLokaliseKey(context),
                showedItems = group.showedItems!!,
                groupedBy = when (group.groupedBy?.type) {
                    "COMMERCIAL_MODE" -> {
                        LayoutItems.SchedulesTab.GroupedBy.CommercialMode(group.groupedBy.commercialModes)
                    }
                    else -> error("Group Type : ${group.groupedBy?.type} unknown")
                },
                id = index
            )
        } catch (ex: Exception) {
            Timber.i(ex); null
        }
    }.takeIf { it.isNotEmpty() }
)

/**
 * Dots become underscores to form the resource name, e.g. "home.title" looks up "home_title"; a
 * key without a resource throws on the !!.
 */
@Suppress("DEPRECATION")
private fun String.translateToLokaliseKey(context: Context): String =
    with(context.getIdentifier(this.replace(".", "_"))!!) {
        context.getString(this)
    }

/**
 * A shortcut without key, or whose action gives null, is logged and maps to null, which the caller
 * drops.
 */
fun AppShortcutResponse.toAppShortcut(): AppNetwork.Layouts.AppShortcut? = runCatching {
    AppNetwork.Layouts.AppShortcut(
        key = this.key!!,
        action = this.action!!.toAction(type = Action.Type.PRIMARY, allowIgnoringLabel = true)!!,
    )
}.getOrElse { ex ->
    Timber.parser("AppShortcutResponse", this, ex); null
}
