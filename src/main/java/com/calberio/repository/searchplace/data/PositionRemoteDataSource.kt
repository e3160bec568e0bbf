/*
 * Asks the server for places at a point, for the current network id, and keeps the first place it
 * returns.
 */
package com.calberio.repository.searchplace.data

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.R
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.api.PlacesResponse
import com.calberio.sdk.result.getAsResult
import com.calberio.sdk.result.safeApiCall

/** The reverse geocoding of the server: the address nearest to a point. */
class PositionRemoteDataSource(
    private val placeService: PlaceService,
    private val networkManager: AppNetworkManager
) {

    /**
     * With an empty list, firstOrNull gives null and Result.fromNonNull receives that null. An
     * Error from the service passes on unchanged, all inside safeApiCall with
     * R.string.error_generic.
     */
    suspend fun reverseGeocode(position: LatLng): Result<PlacesResponse.PlaceResponse> = safeApiCall(
        call = {
            when (val result = placeService.reverseGeocode(networkManager.id, position.latitude, position.longitude).getAsResult()) {
                is Result.Success -> Result.fromNonNull(result.data.places.firstOrNull())
                is Result.Error -> result
            }
        },
        errorMessageResource = R.string.error_generic
    )
}
