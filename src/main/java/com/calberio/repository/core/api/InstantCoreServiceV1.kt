/*
 * Retrofit endpoints of InstantCore v1, each addressed by the network id in its path. getNetwork
 * returns the body itself, so a non-2xx answer throws; banners and launch news come as a Response
 * for the caller to check.
 */
package com.calberio.repository.core.api

import com.calberio.repository.core.data.network.AppNetworkResponse
import com.calberio.repository.core.data.transport.banners.BannerResponse
import com.`is`.android.data.launchnews.model.LaunchNews
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** InstantCore v1. */
interface InstantCoreServiceV1 {
    @GET("networks/{networkId}")
    suspend fun getNetwork(@Path("networkId") networkId: Int): AppNetworkResponse

    @GET("networks/{networkId}/banners")
    suspend fun getBanners(@Path("networkId") networkId: Int): Response<List<BannerResponse>>

    @GET("networks/{networkId}/launchNews")
    suspend fun getLaunchNews(@Path("networkId") networkId: Int): Response<List<LaunchNews>>
}
