package com.calberio.repository.core.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The kas token service (Keycloak): tokens for the app and for the signed-in user. */
interface TokenService {
    @FormUrlEncoded
    @POST("token")
    suspend fun token(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String? = null,
        @Field("username") username: String? = null,
        @Field("password") password: String? = null
    ): TokenResponse
}

/** An OAuth 2 token answer. */
data class TokenResponse(
    val access_token: String,
    val refresh_token: String?,
    val expires_in: Long
)
