package com.calberio.repository.core.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The older OAuth token endpoint of InstantCore, used by apps that don't sign in through kas. */
interface OauthService {
    @FormUrlEncoded
    @POST("token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("username") username: String? = null,
        @Field("password") password: String? = null
    ): TokenResponse
}
