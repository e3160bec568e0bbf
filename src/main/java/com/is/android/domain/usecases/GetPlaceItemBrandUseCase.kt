package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository

/** The operator (brand of the network) of a place found around the user, if the place and its operator are known. */
class GetPlaceItemBrandUseCase(
    private val proximityRepository: ProximityRepository,
    private val networkManager: AppNetworkManager
) {
    operator fun invoke(proximityItemId: String): AppNetwork.Operator? =
        proximityRepository.getProximityPlaceItemFromCache(proximityItemId)?.place?.operatorId
            ?.let { networkManager.network.brands[it] }
}
