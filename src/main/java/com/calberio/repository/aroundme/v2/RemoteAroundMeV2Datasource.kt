/*
 * Fetches the around-me options for the current network from ProximityService. It maps the answer
 * with the network's brands. safeApiCall turns a failure into a Result that carries the generic
 * error string.
 */
package com.calberio.repository.aroundme.v2

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.aroundme.v2.model.toModel
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.sdk.R
import com.calberio.sdk.result.getAsResult
import com.calberio.sdk.result.safeApiCall

/** The around-me options that the network offers. */
class RemoteAroundMeV2Datasource(
    private val service: ProximityService,
    private val networkManager: AppNetworkManager
) {

    suspend fun getOptions(): Result<MapOptions> = safeApiCall(
        call = { service.getAroundMeOptions(networkManager.id).getAsResult().map { it.toModel(networkManager.network.brands) } },
        errorMessageResource = R.string.error_generic
    )
}
