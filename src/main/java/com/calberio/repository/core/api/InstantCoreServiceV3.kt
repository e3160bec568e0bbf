/*
 * Retrofit endpoints of InstantCore v3, each under the path of one network given by its id. Every
 * call returns a Response, so the HTTP status and body are left to the caller. The endpoints cover
 * journey search, home widgets, push token registration, traffic-info subscriptions, line
 * directions and vehicles, disruptions and network maps.
 */
package com.calberio.repository.core.api

import com.calberio.repository.core.data.fcm.FCMTokenRequest
import com.calberio.repository.core.data.line.LineVehicleJourneysResponse
import com.calberio.repository.core.data.transport.networkplans.PlanInfoResponse
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfoSubscriptionRequest
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfoSubscriptionResponse
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.LinesResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.route.data.JourneyRequest
import com.calberio.webservice.route.data.JourneysResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** InstantCore v3. */
interface InstantCoreServiceV3 {

    /** The journeys of the result tab [tab] for the search [request]. */
    @POST("networks/{networkId}/journeys")
    suspend fun searchJourneys(
        @Path("networkId") networkId: Int,
        @Query("tab") tab: String,
        @Body request: JourneyRequest
    ): Response<JourneysResponse>

    /**
     * The layout of the home widgets for the network.
     */
    @GET("networks/{networkId}/layouts/homeWidgets")
    suspend fun getHomeWidgets(@Path("networkId") networkId: Int): Response<LayoutItemsResponse.HomeWidgetsResponse>

    /**
     * Registers a push token. The answer has no body to read, so only the status matters.
     */
    @POST("networks/{networkId}/users/fcmTokens")
    suspend fun sendFCMToken(@Path("networkId") networkId: Int, @Body request: FCMTokenRequest): Response<Unit>

    /**
     * The traffic-info subscriptions, as a list, that the server holds for the requester.
     */
    @GET("networks/{networkId}/trafficInfos/subscriptions")
    suspend fun getTrafficInfoSubscriptions(
        @Path("networkId") networkId: Int
    ): Response<List<TrafficInfoSubscriptionResponse>>

    /**
     * Replaces one subscription, identified by its id in the path, with the request body and
     * returns the updated subscription.
     */
    @PUT("networks/{networkId}/trafficInfos/subscriptions/{subscriptionId}")
    suspend fun updateTrafficInfoSubscription(
        @Path("networkId") networkId: Int,
        @Path("subscriptionId") subscriptionId: String,
        @Body request: TrafficInfoSubscriptionRequest
    ): Response<TrafficInfoSubscriptionResponse>

    /**
     * The directions of one line, given by its id in the path.
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getLineDirections(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String
    ): Response<List<DirectionResponse>>

    /**
     * The vehicle journeys of one line, in one response object.
     */
    @GET("networks/{networkId}/lines/{lineId}/vehicleJourneys")
    suspend fun getLineVehicleJourneys(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String
    ): Response<LineVehicleJourneysResponse>

    /** The lines [lineIds] (comma separated) and their current disruptions. */
    @GET("networks/{networkId}/lines/disruptions")
    suspend fun getLinesDisruptions(
        @Path("networkId") networkId: Int,
        @Query("lineIds") lineIds: String
    ): Response<LinesResponse>

    /**
     * The maps of the network, as a list of plan infos.
     */
    @GET("networks/{networkId}/maps")
    suspend fun getNetworkMaps(@Path("networkId") networkId: Int): Response<List<PlanInfoResponse>>
}
