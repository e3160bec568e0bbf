package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.api.TokenResponse
import com.calberio.repository.core.api.TokenService

class TokenRemoteDataSource(private val tokenService: TokenService) {

    suspend fun fetchAppToken(): AppToken = tokenService.token("client_credentials").toAppToken()

    suspend fun refreshUserToken(refreshToken: String): UserToken =
        tokenService.token("refresh_token", refreshToken).run {
            UserToken(access_token, refresh_token ?: refreshToken, expiresAt())
        }
}

internal fun TokenResponse.expiresAt(now: Long = System.currentTimeMillis()) = now + expires_in * 1000

internal fun TokenResponse.toAppToken() = AppToken(access_token, expiresAt())
