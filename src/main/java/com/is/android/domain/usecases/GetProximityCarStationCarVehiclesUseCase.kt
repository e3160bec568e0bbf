package com.`is`.android.domain.usecases

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.convertToCarVehicleItem
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext

/** The vehicles of a car sharing station found around the user (none when it is not). */
class GetProximityCarStationCarVehiclesUseCase(
    private val proximityRepository: ProximityRepository
) {

    operator fun invoke(itemId: String): List<CarVehicleItem> =
        (proximityRepository.getProximityPlaceItemFromCache(itemId)?.place as? Place.CarSharingStation)
            ?.vehicles?.map { it.convertToCarVehicleItem() } ?: emptyList()

    /** The vehicles of the station [itemId] found near [position] (a place the user chose). */
    suspend operator fun invoke(position: LatLng, itemId: String): List<CarVehicleItem> {
        proximityRepository.getProximities(position, NEAR_PLACE, listOf(CAR_SHARING_STATION), ProximityContext.LIST)
        return invoke(itemId)
    }

    private companion object {
        const val NEAR_PLACE = 100
        const val CAR_SHARING_STATION = "CarSharingStation"
    }
}
