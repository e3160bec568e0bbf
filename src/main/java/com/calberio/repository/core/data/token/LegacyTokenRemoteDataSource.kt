/*
 * Calls the older OAuth endpoint: client credentials for the app token, the password grant for the
 * user's. No earlier refresh token is passed on.
 */
package com.calberio.repository.core.data.token

import com.calberio.model.core.data.token.AppToken
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.api.OauthService

class LegacyTokenRemoteDataSource(private val oauthService: OauthService) {

    suspend fun fetchAppToken(): AppToken = oauthService.token("client_credentials").toAppToken()

    suspend fun logIn(username: String, password: String): UserToken =
        oauthService.token("password", username, password).toUserToken(null)
}
