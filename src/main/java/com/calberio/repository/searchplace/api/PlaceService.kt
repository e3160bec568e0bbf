package com.calberio.repository.searchplace.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The InstantCore v3 places search: stop areas, addresses and points of interest of the network. */
interface PlaceService {

    /** The places whose name holds [text], nearest first when the user's position ([lat], [lon]) is given. */
    @GET("networks/{networkId}/places")
    suspend fun searchPlaces(
        @Path("networkId") networkId: Int,
        @Query("text") text: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?
    ): Response<PlacesResponse>

    /** The addresses nearest to a point, nearest first (reverse geocoding). */
    @GET("networks/{networkId}/places/reverse")
    suspend fun reverseGeocode(
        @Path("networkId") networkId: Int,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Response<PlacesResponse>
}
