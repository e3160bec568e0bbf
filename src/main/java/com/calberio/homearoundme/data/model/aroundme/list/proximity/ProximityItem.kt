package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/** A place or zone of the around-me list, at [distance] meters from the point asked for. */
abstract class ProximityItem : AroundMeItem(), AroundMeItem.Categorized, AroundMeItem.Branded, ListItem {
    abstract val name: String
    abstract val latLng: LatLng
    abstract val distance: Int
    abstract val description: String?
}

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
) : ProximityItem(), AroundMeItem.Modded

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
) : ProximityItem(), AroundMeItem.Modded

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
) : ProximityItem(), AroundMeItem.Modded

data class BikeSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class KickScooterStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class CarSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class ChargingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class SecureBikePark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class BikePark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class BikeRentalAgency(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class Park(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class ParkAndRide(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class PointOfSale(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class PointOfInterest(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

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
) : ProximityItem(), AroundMeItem.Modded

data class RideSharingStation(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

data class RideSharingPark(
    override val id: String,
    override val name: String,
    override val latLng: LatLng,
    override val distance: Int,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
) : ProximityItem()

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
) : ProximityItem()
