package com.calberio.homearoundme.data.model.aroundme

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.map.MapItem

/** The marker of a place or zone of the around-me list, with the icon and colour of its kind. */
fun ProximityItem.toMapItem(): MapItem = when (this) {
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea ->
        com.calberio.homearoundme.data.model.aroundme.map.StopArea(id, latLng, R.drawable.ic_mode_bus, R.color.mode_public_transport, brand, categories, mode, modeImageName)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint ->
        com.calberio.homearoundme.data.model.aroundme.map.StopPoint(id, latLng, R.drawable.ic_mode_bus, R.color.mode_public_transport, brand, categories, mode, modeImageName)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint ->
        com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint(id, latLng, R.drawable.ic_mode_bus, R.color.mode_public_transport, brand, categories, mode, modeImageName)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation ->
        com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation(id, latLng, R.drawable.ic_mode_bike, R.color.mode_bike, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation ->
        com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation(id, latLng, R.drawable.ic_mode_kickscooter, R.color.mode_kickscooter, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation ->
        com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation(id, latLng, R.drawable.ic_mode_carsharingstation, R.color.mode_car, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation ->
        com.calberio.homearoundme.data.model.aroundme.map.ChargingStation(id, latLng, R.drawable.ic_mode_car, R.color.mode_car, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark ->
        com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark(id, latLng, R.drawable.ic_mode_bikepark, R.color.mode_bike, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark ->
        com.calberio.homearoundme.data.model.aroundme.map.BikePark(id, latLng, R.drawable.ic_mode_bikepark, R.color.mode_bike, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency ->
        com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency(id, latLng, R.drawable.ic_mode_bike, R.color.mode_bike, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.Park ->
        com.calberio.homearoundme.data.model.aroundme.map.Park(id, latLng, R.drawable.ic_mode_park, R.color.mode_park, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide ->
        com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide(id, latLng, R.drawable.ic_mode_park, R.color.mode_parkandride, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale ->
        com.calberio.homearoundme.data.model.aroundme.map.PointOfSale(id, latLng, R.drawable.ic_poi_point_of_sale, R.color.poi_place, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfInterest ->
        com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest(id, latLng, R.drawable.ic_poi_place, R.color.poi_place, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle ->
        com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle(id, latLng, R.drawable.ic_mode_scooter, R.color.mode_scooter, brand, categories, mode, modeImageName)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation ->
        com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation(id, latLng, R.drawable.ic_mode_ridesharing, R.color.mode_ridesharing, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark ->
        com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark(id, latLng, R.drawable.ic_mode_ride_sharing_park, R.color.mode_ridesharing, brand, categories)
    is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd ->
        com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd(id, latLng, R.drawable.ic_mode_ridesharing, R.color.mode_ridesharing, brand, categories)
    is DisruptionPlace ->
        com.calberio.homearoundme.data.model.aroundme.map.DisruptionPlace(id, latLng, R.drawable.ic_disruption_high, R.color.black_light, brand, categories)
    else -> throw IllegalArgumentException("No marker for ${this::class.simpleName}")
}
