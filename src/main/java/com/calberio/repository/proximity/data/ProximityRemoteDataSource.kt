package com.calberio.repository.proximity.data

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.data.model.ProximityComponent
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.repository.proximity.data.model.toProximityComponent
import com.calberio.sdk.R
import com.calberio.sdk.result.getAsResult
import com.calberio.sdk.result.safeApiCall

/** The proximity endpoint of the network: the places and zones near a point. */
class ProximityRemoteDataSource(
    private val service: ProximityService,
    private val networkManager: AppNetworkManager
) {

    /** The places of [types] (type names of ProximityFilters.Type; all when empty) within [distance] meters of [position]. */
    suspend fun getProximities(
        position: LatLng,
        distance: Int,
        types: List<String>,
        context: ProximityContext
    ): Result<ProximityComponent> = safeApiCall(
        call = {
            service.getProximities(
                networkManager.id,
                position.latitude,
                position.longitude,
                distance,
                types.takeIf { it.isNotEmpty() }?.joinToString(","),
                context
            ).getAsResult().map { it.toProximityComponent() }
        },
        errorMessageResource = R.string.error_generic
    )
}
