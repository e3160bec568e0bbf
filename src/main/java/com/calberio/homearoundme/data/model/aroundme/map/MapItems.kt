/*
 * Declares the map's markers for around-me items, one data class per kind of place. They share the
 * names of the list classes but live in another package. Each holds only an id, a position, ready
 * icon and colour resource ids, the brand and the categories. Stops and free-floating vehicles
 * also carry a mode through AroundMeItem.Modded. As data classes, two markers are equal only when
 * every one of these values matches.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/**
 * Unlike the list's StopArea, it has no name, distance, lines or actions. iconRes and colorRes are
 * given here, not derived from categories.
 */
data class StopArea(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
) : MapItem(), AroundMeItem.Modded

/**
 * Stop point marker, with mode and modeImageName for Modded.
 */
data class StopPoint(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
) : MapItem(), AroundMeItem.Modded

/**
 * Clustered stop marker: the lines are left out and only the mode is kept.
 */
data class ClusteredLineStopPoint(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
) : MapItem(), AroundMeItem.Modded

/**
 * No infoBlocks: the station's counts stay with the list item.
 */
data class BikeSharingStation(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Kick-scooter station marker, without the list item's infoBlocks.
 */
data class KickScooterStation(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Car-sharing marker. Its icon and colour come ready from whoever builds it.
 */
data class CarSharingStation(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Charging station marker, never equal to a car-sharing marker with the same values.
 */
data class ChargingStation(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Secure bike park marker, a class apart from BikePark.
 */
data class SecureBikePark(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Bike park marker with the common marker values only.
 */
data class BikePark(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Bike rental agency marker, keeping the agency's brand and categories.
 */
data class BikeRentalAgency(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Park marker, without the list item's infoBlocks.
 */
data class Park(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Park-and-ride marker, a class apart from Park.
 */
data class ParkAndRide(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Point-of-sale marker with the common marker values only.
 */
data class PointOfSale(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Point-of-interest marker. Its icon resource is given, with no fallback here.
 */
data class PointOfInterest(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * The only marker besides the stops that carries a mode.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes?,
    override val modeImageName: String,
) : MapItem(), AroundMeItem.Modded

/**
 * Ride-sharing station marker with the common marker values only.
 */
data class RideSharingStation(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Ride-sharing park marker, a class apart from the station marker.
 */
data class RideSharingPark(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Ride-sharing ad marker, without the list item's imageUrl.
 */
data class RideSharingAd(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()

/**
 * Disruption marker: a single position, without the zone shapes of the list's DisruptionPlace.
 */
data class DisruptionPlace(
    override val id: String,
    override val latLng: LatLng,
    override val iconRes: Int,
    override val colorRes: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : MapItem()
