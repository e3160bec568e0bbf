package com.calberio.homearoundme.data.model.aroundme.list.proximity

import android.content.res.Resources
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place

/**
 * The around-me item of this place, [distance] meters away (unless the place knows its own distance), of the
 * brand of its operator and in the categories of the network's layout that show places of its type.
 */
fun Place.toProximityItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>,
    distance: Int,
): ProximityItem {
    val brand = operatorId?.let { operators[it] }
    val categories = layoutProximities
        .filter { filter -> filter.types.any { it::class.simpleName == this::class.simpleName } }
        .map { it.category }
    val itemDistance = this.distance ?: distance
    return when (this) {
        is Place.StopArea -> toLineStopArea(itemDistance, brand, Triple(null, emptyList(), null), categories)
        is Place.StopPoint -> toLineStopPoint(itemDistance, brand, Triple(null, emptyList(), null), categories)
        is Place.ClusteredLineStopPoint -> toLineStopPoint(itemDistance, brand, Triple(null, emptyList(), null), categories)
        is Place.BikeSharingStation -> BikeSharingStation(
            id, name, latLng, itemDistance, description, brand, categories,
            toBikeSharingStation(0, brand, Triple(null, emptyList(), null), emptyList()).infoBlock,
        )
        is Place.KickScooterStation -> KickScooterStation(id, name, latLng, itemDistance, description, brand, categories, availability(availableVehicles, capacity))
        is Place.CarSharingStation -> CarSharingStation(id, name, latLng, itemDistance, description, brand, categories)
        is Place.ChargingStation -> ChargingStation(id, name, latLng, itemDistance, description, brand, categories)
        is Place.SecureBikePark -> SecureBikePark(id, name, latLng, itemDistance, description, brand, categories)
        is Place.BikePark -> BikePark(id, name, latLng, itemDistance, description, brand, categories)
        is Place.BikeRentalAgency -> BikeRentalAgency(id, name, latLng, itemDistance, description, brand, categories)
        is Place.Park -> Park(id, name, latLng, itemDistance, description, brand, categories, availability(availableSpaces, capacity))
        is Place.ParkAndRide -> ParkAndRide(id, name, latLng, itemDistance, description, brand, categories)
        is Place.PointOfSale -> PointOfSale(id, name, latLng, itemDistance, description, brand, categories)
        is Place.PointOfInterest -> PointOfInterest(id, name, latLng, itemDistance, description, brand, categories)
        is Place.FreeFloatingVehicle -> FreeFloatingVehicle(id, name, latLng, itemDistance, description, brand, categories, mode, mode.mode)
        is Place.RideSharingStation -> RideSharingStation(id, name, latLng, itemDistance, description, brand, categories)
        is Place.RideSharingPark -> RideSharingPark(id, name, latLng, itemDistance, description, brand, categories)
        is Place.RideSharingAd -> RideSharingAd(id, name, latLng, itemDistance, description, brand, categories)
    }
}

/**
 * The around-me item of a place whose detail was fetched ([fetchedMoreInfo]): as the list's, marked as fetched.
 */
fun toProximityItem(
    place: Place,
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>,
    distance: Int,
    fetchedMoreInfo: Boolean,
): ProximityItem = place.toProximityItem(resources, operators, layoutProximities, distance).also { it.fetchedMoreInfo = fetchedMoreInfo }

/** What is free of a station's or a park's capacity; a count the server does not know (-1) is left out. */
private fun availability(available: Int, capacity: Int): List<DetailViewInfo.InfoBlock> =
    listOf(R.string.around_me_detail_available to available, R.string.around_me_detail_capacity to capacity)
        .filter { (_, count) -> count >= 0 }
        .map { (label, count) -> DetailViewInfo.InfoBlock.Default(title = StringResource(label), value = StringResource(count.toString())) }
