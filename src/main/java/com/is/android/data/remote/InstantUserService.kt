package com.`is`.android.data.remote

import com.calberio.instantbase.model.communities.Community
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.data.remote.request.SendCommunityCodeRequest
import com.`is`.android.data.user.model.KycResponse
import com.`is`.android.data.user.model.UserResponse
import com.`is`.android.data.userjourney.model.UserJourneysResponse
import com.`is`.android.domain.CreateAdResponse
import com.`is`.android.domain.ridesharing.ad.RideSharingAdStep
import com.`is`.android.domain.ridesharing.ad.RideSharingAds
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/** InstantUser: the user's account, profile and communities. Its calls come in with the parts of the app that make them. */
interface InstantUserService {

    /** The signed-in user's profile. */
    @GET("users/me")
    suspend fun getUser(): Response<UserResponse>

    /** Sends the user of [email] the e-mail that lets them choose a new password. */
    @POST("users/{email}/password/reset")
    suspend fun requestPasswordReset(@Path("email") email: String): Response<Unit>

    /** Sets the new password of the user of [email], with the token of the reset e-mail. */
    @PUT("users/{email}/password")
    suspend fun resetUserPassword(@Path("email") email: String, @Body request: ResetPasswordRequest): Response<Unit>

    /** The state of the identity document (KYC) that the user sent. */
    @GET("users/me/documents")
    suspend fun getStatusOfDocument(): Response<KycResponse>

    @Multipart
    @POST("users/me/documents")
    suspend fun uploadDocument(@Part document: MultipartBody.Part): Response<Unit>

    /** The signed-in user's journeys. */
    @GET("users/me/userjourneys")
    suspend fun getUserJourneys(): Response<UserJourneysResponse>

    @get:GET("communities")
    val communities: Call<List<Community>>

    /** Sends to [request]'s e-mail address the code that lets the user join the community [id]. */
    @POST("communities/{id}/code")
    fun sendCommunityCodeVerification(@Body request: SendCommunityCodeRequest, @Path("id") id: String): Call<Void>

    /** The signed-in user joins the community [id], with the code sent to [request]'s e-mail (none for an open one). */
    @PUT("users/me/communities/{id}")
    suspend fun joinCommunity(@Path("id") id: String, @Body request: SendCommunityCodeRequest): Response<Unit>

    @DELETE("users/{email}/communities/{id}")
    suspend fun leaveCommunity(@Path("email") email: String, @Path("id") id: String): Response<Unit>

    /** The ride-sharing ads that the signed-in user offers. */
    @GET("users/me/ridesharing/ads")
    fun getRideSharingAds(): Call<RideSharingAds>

    @POST("ridesharing/ads/{id}/steps")
    fun addRideSharingAdStep(@Path("id") adId: String, @Body step: RideSharingAdStep): Call<CreateAdResponse>

    @PUT("ridesharing/ads/{id}/disable")
    fun disableRideSharingAd(@Path("id") adId: String): Call<CreateAdResponse>

    @DELETE("ridesharing/ads/{id}")
    fun deleteRideSharingAd(@Path("id") adId: String): Call<Void>
}
