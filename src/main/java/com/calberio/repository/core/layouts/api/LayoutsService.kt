/*
 * Retrofit declarations of the network layout endpoints. Each call takes the network id as a path
 * segment and returns the raw Response, which callers pass to networkCall so that HTTP failures
 * and empty bodies become Result errors.
 */
package com.calberio.repository.core.layouts.api

import com.calberio.repository.core.layouts.data.ItineraryLayoutResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.sav.HelpUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The layouts of a network (InstantCore v3): screens, journey options and help links. */
interface LayoutsService {

    /**
     * The body is the LayoutItemsResponse that ILayoutItemsDelegate converts into LayoutItems.
     */
    @GET("networks/{networkId}/layouts")
    suspend fun getLayouts(@Path("networkId") networkId: Int): Response<LayoutItemsResponse>

    @GET("networks/{networkId}/layouts/itinerary")
    suspend fun getItineraryLayout(@Path("networkId") networkId: Int): Response<ItineraryLayoutResponse>

    /**
     * Journey options sit under journeys/, not layouts/, though this interface serves them as
     * well.
     */
    @GET("networks/{networkId}/journeys/options")
    suspend fun getJourneyOptions(@Path("networkId") networkId: Int): Response<List<JourneyOptionResponse>>

    /**
     * Help links come back as a list for the given network.
     */
    @GET("networks/{networkId}/helpUrls")
    suspend fun getHelpUrls(@Path("networkId") networkId: Int): Response<List<HelpUrlResponse>>
}
