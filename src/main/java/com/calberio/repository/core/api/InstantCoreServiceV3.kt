package com.calberio.repository.core.api

import com.calberio.repository.core.data.fcm.FCMTokenRequest
import com.calberio.repository.core.layouts.data.ItineraryLayoutResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.sav.HelpUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** InstantCore v3. */
interface InstantCoreServiceV3 {

    @GET("networks/{networkId}/layouts")
    suspend fun getLayouts(@Path("networkId") networkId: Int): Response<LayoutItemsResponse>

    @GET("networks/{networkId}/layouts/itinerary")
    suspend fun getItineraryLayout(@Path("networkId") networkId: Int): Response<ItineraryLayoutResponse>

    @GET("networks/{networkId}/journeys/options")
    suspend fun getJourneyOptions(@Path("networkId") networkId: Int): Response<List<JourneyOptionResponse>>

    @GET("networks/{networkId}/helpUrls")
    suspend fun getHelpUrls(@Path("networkId") networkId: Int): Response<List<HelpUrlResponse>>

    @POST("networks/{networkId}/users/fcmTokens")
    suspend fun sendFCMToken(@Path("networkId") networkId: Int, @Body request: FCMTokenRequest): Response<Unit>
}
