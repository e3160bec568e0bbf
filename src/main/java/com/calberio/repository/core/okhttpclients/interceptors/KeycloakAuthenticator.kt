package com.calberio.repository.core.okhttpclients.interceptors

import com.calberio.repository.core.data.token.TokenLocalDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** A 401 from kas means the stored refresh token is refused: the user's session is over, its tokens are removed. */
class KeycloakAuthenticator(private val local: TokenLocalDataSource) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        runBlocking { local.clear() }
        return null
    }
}
