/*
 * Retrofit declaration of the operator zone endpoint, returning the raw Response for networkCall
 * to unwrap.
 */
package com.calberio.repository.core.zones.api

import com.calberio.webservice.core.data.zones.ProviderZoneResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The service zones of the operators (InstantCore v3). */
interface ZonesService {

    /**
     * The network id and the operator (brand) id both go into the path.
     */
    @GET("networks/{networkId}/operators/{operatorId}/zones")
    suspend fun getOperatorZones(
        @Path("networkId") networkId: Int,
        @Path("operatorId") operatorId: String
    ): Response<ProviderZoneResponse>
}
