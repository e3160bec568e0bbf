package com.`is`.android.domain.usecases

import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarSharingStationItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.convertToCarVehicleItem
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity

/**
 * The car sharing station [invoke]d by id with its vehicles: the one found around the user if any, else the network's,
 * which is then kept with the places found around the user (where the vehicle's detail reads it).
 */
class GetProximityCarStationUseCase(
    private val proximityRepository: ProximityRepository,
    private val placeRepository: PlaceRepository
) {

    suspend operator fun invoke(itemId: String): Result<CarSharingStationItem> = try {
        val station = proximityRepository.getProximityPlaceItemFromCache(itemId)?.place as? Place.CarSharingStation
            ?: (placeRepository.carSharingStation.get(itemId) as Place.CarSharingStation).also {
                proximityRepository.writeProximityPlaceItemIntoCache(Proximity.ProximityPlace(it.distance ?: 0, it))
            }
        Result.Success(
            CarSharingStationItem(
                id = station.id,
                name = station.name,
                brandId = station.operatorId,
                address = station.address,
                latLng = station.latLng,
                vehicles = station.vehicles.map { it.convertToCarVehicleItem() },
                actions = station.vehiclesAction
            )
        )
    } catch (e: Exception) {
        Result.Error(e)
    }
}
