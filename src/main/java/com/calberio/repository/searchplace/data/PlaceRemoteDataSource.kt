/*
 * Searches places on the server for the current network id and the given text, near the last known
 * position.
 */
package com.calberio.repository.searchplace.data

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.R
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.api.PlacesResponse
import com.calberio.sdk.result.getAsResult
import com.calberio.sdk.result.safeApiCall

/** The places search of the server, from the user's position when it is known. */
class PlaceRemoteDataSource(
    private val placeService: PlaceService,
    private val networkManager: AppNetworkManager,
    private val fusedLocationClient: FusedLocationClient
) {

    suspend fun searchPlaces(text: String): Result<List<PlacesResponse.PlaceResponse>> {
        // With no known position, both coordinates are sent as null.
        val position = fusedLocationClient.getLastKnownPosition()
        // A success is narrowed to its places list, and anything else is passed on as an Error.
        // safeApiCall wraps the call, with R.string.error_generic as its error message.
        return safeApiCall(
            call = {
                placeService.searchPlaces(networkManager.id, text, position?.latitude, position?.longitude)
                    .getAsResult().let { if (it is Result.Success) Result.Success(it.data.places) else it as Result.Error }
            },
            errorMessageResource = R.string.error_generic
        )
    }
}
