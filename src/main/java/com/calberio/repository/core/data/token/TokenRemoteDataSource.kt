/*
 * Calls the kas token endpoint with the client-credentials, password or refresh-token grant and
 * turns the answers into tokens with an absolute expiry time.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.api.TokenResponse
import com.calberio.repository.core.api.TokenService

class TokenRemoteDataSource(private val tokenService: TokenService) {

    suspend fun fetchAppToken(): AppToken = tokenService.token("client_credentials").toAppToken()

    /** Signs the user in with the password grant. */
    suspend fun logIn(username: String, password: String): UserToken =
        tokenService.token("password", username = username, password = password).toUserToken(null)

    /**
     * Passes the old refresh token on, so it is kept when the answer carries no new one.
     */
    suspend fun refreshUserToken(refreshToken: String): UserToken =
        tokenService.token("refresh_token", refreshToken).toUserToken(refreshToken)
}

/**
 * Converts the lifetime from seconds to an absolute time in milliseconds: now 1_000_000 with
 * expires_in 300 gives 1_300_000.
 */
internal fun TokenResponse.expiresAt(now: Long = System.currentTimeMillis()) = now + expires_in * 1000

/**
 * Uses the answer's refresh token and falls back to previousRefreshToken when the answer has none.
 */
internal fun TokenResponse.toUserToken(previousRefreshToken: String?) = UserToken(access_token, refresh_token ?: previousRefreshToken, expiresAt())

internal fun TokenResponse.toAppToken() = AppToken(access_token, expiresAt())
