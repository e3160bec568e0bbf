package com.calberio.homearoundme.data.model.aroundme.list.proximity

import android.content.res.Resources
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place

/**
 * The around-me item of this place, [distance] meters away, of the brand of its operator and in the categories of the
 * network's layout that show places of its type, with its actions.
 */
fun Place.toProximityItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>,
    distance: Int,
): ProximityItem {
    // Brand is null when the place has no operator id or the id is not among the operators.
    val brand = operatorId?.let { operators[it] }
    // Types are matched by simple class name, not by class. A type of the same simple name from
    // another package matches too. A place in no filter gets no categories. Example: filters A
    // with [StopArea], B with [Park] give a StopArea the categories [A].
    val categories = layoutProximities
        .filter { filter -> filter.types.any { it::class.simpleName == this::class.simpleName } }
        .map { it.category }
    // its detail's actions: the primary one, the secondary ones, the info one (the server's tertiary)
    val placeActions = Triple(actions.find { it.type == Action.Type.PRIMARY }, actions.filter { it.type == Action.Type.SECONDARY }, actions.find { it.type == Action.Type.TERTIARY })
    // A missing primary or tertiary action is null, and no secondary ones give an empty list.
    val itemActions = ProximityItem.PlaceActions(placeActions.first, placeActions.second, placeActions.third)
    // No else branch: the when must cover every kind of Place. For a bike-sharing station,
    // toBikeSharingStation gets distance 0, no actions and no categories, because only its
    // infoBlock is kept.
    return when (this) {
        // the stops' mappers prefer the place's own distance: the place is given at this one
        is Place.StopArea -> copy(distance = distance).toLineStopArea(distance, brand, placeActions, categories)
        is Place.StopPoint -> copy(distance = distance).toLineStopPoint(distance, brand, placeActions, categories)
        is Place.ClusteredLineStopPoint -> copy(distance = distance).toLineStopPoint(distance, brand, placeActions, categories)
        is Place.BikeSharingStation -> BikeSharingStation(
            id, name, latLng, distance, description, brand, categories,
            toBikeSharingStation(0, brand, Triple(null, emptyList(), null), emptyList()).infoBlock, itemActions,
        )
        is Place.KickScooterStation -> KickScooterStation(id, name, latLng, distance, description, brand, categories, availability(availableVehicles, capacity), itemActions)
        is Place.CarSharingStation -> CarSharingStation(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.ChargingStation -> ChargingStation(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.SecureBikePark -> SecureBikePark(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.BikePark -> BikePark(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.BikeRentalAgency -> BikeRentalAgency(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.Park -> Park(id, name, latLng, distance, description, brand, categories, availability(availableSpaces, capacity), itemActions)
        is Place.ParkAndRide -> ParkAndRide(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.PointOfSale -> PointOfSale(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.PointOfInterest -> PointOfInterest(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.FreeFloatingVehicle -> FreeFloatingVehicle(id, name, latLng, distance, description, brand, categories, mode, mode.mode, itemActions)
        is Place.RideSharingStation -> RideSharingStation(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.RideSharingPark -> RideSharingPark(id, name, latLng, distance, description, brand, categories, itemActions)
        is Place.RideSharingAd -> RideSharingAd(id, name, latLng, distance, description, brand, categories, actions = itemActions)
    }
}

/**
 * The around-me item of a place whose detail was fetched ([fetchedMoreInfo]): as the list's, marked as fetched, at the
 * distance from the user that the server gave it, if any.
 */
fun toProximityItem(
    place: Place,
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    layoutProximities: List<ProximityFilters>,
    distance: Int,
    fetchedMoreInfo: Boolean,
): ProximityItem = place.toProximityItem(resources, operators, layoutProximities, place.distance ?: distance).also { it.fetchedMoreInfo = fetchedMoreInfo }

/** What is free of a station's or a park's capacity; a count the server does not know (-1) is left out. */
private fun availability(available: Int, capacity: Int): List<DetailViewInfo.InfoBlock> =
    listOf(R.string.around_me_detail_available to available, R.string.around_me_detail_capacity to capacity)
        .filter { (_, count) -> count >= 0 }
        .map { (label, count) -> DetailViewInfo.InfoBlock.Default(title = StringResource(label), value = StringResource(count.toString())) }
