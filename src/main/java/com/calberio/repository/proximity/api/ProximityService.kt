package com.calberio.repository.proximity.api

import com.calberio.repository.aroundme.v2.model.AroundMeProximityOptionsDTO
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.repository.proximity.data.model.ProximityResponses
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProximityService {

    /** The places of [types] (all when null) within [distance] meters of the point, nearest first, for the map or the list. */
    @GET("networks/{networkId}/proximities")
    suspend fun getProximities(
        @Path("networkId") networkId: Int,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("distance") distance: Int,
        @Query("types") types: String?,
        @Query("context") context: ProximityContext
    ): Response<ProximityResponses>

    /** The around-me options of the network: map layers and styles, filters of the places. */
    @GET("networks/{networkId}/proximities/options")
    suspend fun getAroundMeOptions(@Path("networkId") networkId: Int): Response<AroundMeProximityOptionsDTO>
}
