/*
 * Fetches one operator's zones for the current network and converts them using the network's
 * brands.
 */
package com.calberio.repository.core.zones.data

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.zone.BrandServiceZones
import com.calberio.repository.core.zones.api.ZonesService
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.zones.toBrandServiceZone

/** The service zones of an operator (brand) of the current network, from InstantCore. */
class ZonesRemoteDataSource(
    private val zonesService: ZonesService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * The network id and brands are read from AppNetworkManager at call time, and the conversion
     * runs only on success, through map.
     */
    suspend fun getBrandServiceZones(brandId: String): Result<BrandServiceZones> =
        networkCall { zonesService.getOperatorZones(appNetworkManager.id, brandId) }
            .map { it.toBrandServiceZone(appNetworkManager.network.brands) }
}
