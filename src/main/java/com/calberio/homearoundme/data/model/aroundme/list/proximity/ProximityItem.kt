/*
 * Models the places of the around-me list. An abstract ProximityItem derives icon, colour and the
 * detail sheet's content from the values its subclasses supply, Actions holds a place's buttons,
 * and there is one data class per kind of place. Each data class takes its actions as a
 * constructor value and forwards primaryAction, secondaryActions and infoAction to it by
 * delegation. Data-class equality covers all constructor values, distance and actions included.
 * ListItem's default sameness checks use that equality, so the same place at a new distance counts
 * as a different row. Stops and free-floating vehicles also carry a mode through
 * AroundMeItem.Modded.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.ui.DetailViewInfoDefault
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

/** A place or zone of the around-me list, at [distance] meters from the point asked for. */
abstract class ProximityItem : AroundMeItem(), AroundMeItem.Categorized, AroundMeItem.Branded, ListItem {
    /**
     * Every subclass in this file overrides name with a constructor value, and detailInfo takes
     * its title from name.
     */
    open val name: String get() = detailInfo.title
    /**
     * Unlike distance, the position is not passed to detailInfo.
     */
    abstract val latLng: LatLng
    /**
     * Copied into detailInfo, and part of each data class's equality.
     */
    abstract val distance: Int
    /**
     * Passed to detailInfo as it is, null included.
     */
    abstract val description: String?

    /** Its category's icon and colour. */
    open val iconRes: Int get() = categories.firstOrNull()?.getColorResAndIconRes()?.second ?: R.drawable.ic_poi_white_24dp
    /**
     * The pair's first value is the colour and its second the icon. When there is no category or
     * the pair is null, the network's primary colour is used.
     */
    open val colorRes: Int get() = categories.firstOrNull()?.getColorResAndIconRes()?.first ?: R.color.networkPrimaryColor

    /** Whether its detail was fetched (the list's items carry only what the proximity search gives). */
    open var fetchedMoreInfo: Boolean = false

    /** The facts that its detail shows (availability, capacity...). */
    open val infoBlocks: List<DetailViewInfo.InfoBlock> get() = emptyList()

    /** What the detail sheet shows of it. */
    open val detailInfo: DetailViewInfo
        get() = object : DetailViewInfoDefault {
            // The getter builds a new object on every read, taking icon, colour, infoBlocks and
            // the rest from the item at that moment.
            override val iconRes = this@ProximityItem.iconRes
            override val colorRes = this@ProximityItem.colorRes
            override val title = name
            // The default sheet never has a subtitle, image or address. A kind that needs them
            // must override detailInfo.
            override val subTitle: StringResource? = null
            override val imageUrl: String? = null
            // Empty unless the subclass overrides infoBlocks; BikeSharingStation,
            // KickScooterStation and Park do.
            override val infoBlocks = this@ProximityItem.infoBlocks
            override val address: String? = null
            override val distance = this@ProximityItem.distance
            override val description = this@ProximityItem.description
        }

    /** The actions of a place's detail. */
    interface Actions {
        /**
         * Both single actions may be null and secondaryActions may be empty. These are also the
         * PlaceActions defaults.
         */
        val primaryAction: Action?
        val secondaryActions: List<Action>
        /**
         * The secondary constructors of the stop classes fill this from their tertiaryActions
         * argument, in third position.
         */
        val infoAction: Action?
    }

    /** The server actions of a place, as its detail offers them. */
    data class PlaceActions(
        override val primaryAction: Action? = null,
        override val secondaryActions: List<Action> = emptyList(),
        override val infoAction: Action? = null,
    ) : Actions
}

/** A stop area of the network, with its lines and, once its detail is fetched, their next departures. */
data class StopArea(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
    val city: String? = null,
    val lines: List<Transport.Line> = emptyList(),
    val departureGroups: List<LineDepartureGroup> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), AroundMeItem.Modded, ProximityItem.Actions by actions {

    /** As the proximity mapper (Transport.kt) builds it, with the place's actions. */
    constructor(
        id: String,
        distance: Int,
        latLng: LatLng,
        primaryAction: Action?,
        secondaryActions: List<Action>,
        tertiaryActions: Action?,
        categories: List<ProximityFilters.Category>,
        description: String?,
        brand: AppNetwork.Operator?,
        name: String,
        city: String?,
        modes: Modes,
        modeImageName: String?,
        lines: List<Transport.Line>,
    ) : this(id, name, latLng, distance, description, brand, categories, modes, modeImageName ?: modes.mode, city, lines,
        actions = ProximityItem.PlaceActions(primaryAction, secondaryActions, tertiaryActions))
}

/** A stop point of the network, with its lines. */
data class StopPoint(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
    val city: String? = null,
    val lines: List<Transport.Line> = emptyList(),
    val departureGroups: List<LineDepartureGroup> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), AroundMeItem.Modded, ProximityItem.Actions by actions {

    /** As the proximity mapper (Transport.kt) builds it, with the place's actions. */
    constructor(
        id: String,
        distance: Int,
        latLng: LatLng,
        primaryAction: Action?,
        secondaryActions: List<Action>,
        tertiaryActions: Action?,
        categories: List<ProximityFilters.Category>,
        description: String?,
        brand: AppNetwork.Operator?,
        name: String,
        city: String?,
        modes: Modes,
        modeImageName: String?,
        lines: List<Transport.Line>,
    ) : this(id, name, latLng, distance, description, brand, categories, modes, modeImageName ?: modes.mode, city, lines,
        actions = ProximityItem.PlaceActions(primaryAction, secondaryActions, tertiaryActions))
}

/** A stop point of the network with each line that stops there and their next departures. */
data class ClusteredLineStopPoint(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
    val lines: List<LineStopPointGroup> = emptyList(),
    val departureGroups: List<LineDepartureGroup> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), AroundMeItem.Modded, ProximityItem.Actions by actions {

    /** As the proximity mapper (Transport.kt) builds it, with the place's actions. */
    constructor(
        id: String,
        distance: Int,
        latLng: LatLng,
        primaryAction: Action?,
        secondaryActions: List<Action>,
        tertiaryActions: Action?,
        categories: List<ProximityFilters.Category>,
        description: String?,
        modes: Modes,
        departures: List<LineDepartureGroup>?,
        brand: AppNetwork.Operator?,
        name: String,
        lines: List<LineStopPointGroup>,
        departureGroups: List<LineDepartureGroup>,
    ) : this(id, name, latLng, distance, description, brand, categories, modes, modes.mode, lines, departureGroups,
        ProximityItem.PlaceActions(primaryAction, secondaryActions, tertiaryActions))

    /** A line that stops at the stop point. */
    data class LineStopPointGroup(val line: Transport.Line, val stopPoint: Place.StopPoint)
}

/**
 * Its infoBlocks hold the station's facts for the detail and are empty by default. A list of the
 * InfoBlock.Default values that toBikeSharingStation builds fits this type. fetchedMoreInfo lives
 * in the base class body, so copy() resets it to false and equality ignores it.
 */
data class BikeSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val infoBlocks: List<DetailViewInfo.InfoBlock> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Like BikeSharingStation, its detail shows its infoBlocks. With the default empty list, the sheet
 * shows no facts.
 */
data class KickScooterStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val infoBlocks: List<DetailViewInfo.InfoBlock> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Has no infoBlocks of its own, so its detail shows no facts. Its buttons come from actions.
 */
data class CarSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Never equal to a CarSharingStation with the same values, since data-class equality also checks
 * the class.
 */
data class ChargingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Told apart from BikePark by its class alone. Both take icon and colour from their first
 * category.
 */
data class SecureBikePark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Holds only the common place values and its actions. The detail takes everything else from the
 * base class defaults.
 */
data class BikePark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Its brand is kept for AroundMeItem.Branded. Its detail has the base class's default content.
 */
data class BikeRentalAgency(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Unlike ParkAndRide, it can carry infoBlocks for its detail.
 */
data class Park(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val infoBlocks: List<DetailViewInfo.InfoBlock> = emptyList(),
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * A class of its own, separate from Park, with no infoBlocks.
 */
data class ParkAndRide(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * Common place values and actions only.
 */
data class PointOfSale(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * With no category, it gets the base class's default icon and the network's primary colour.
 */
data class PointOfInterest(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * The only kind besides the stops that implements Modded, so it carries mode and modeImageName.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), AroundMeItem.Modded, ProximityItem.Actions by actions

/**
 * Common place values and actions only. Its icon and colour follow its first category.
 */
data class RideSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * A class apart from RideSharingStation, with the same values.
 */
data class RideSharingPark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions

/**
 * The default detailInfo does not read imageUrl, so the sheet's imageUrl stays null. imageUrl is
 * still part of equality and copy().
 */
data class RideSharingAd(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    /** The image of the ad, if it has one. */
    val imageUrl: String? = null,
    val actions: ProximityItem.Actions = ProximityItem.PlaceActions(),
) : ProximityItem(), ProximityItem.Actions by actions
