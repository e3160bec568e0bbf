package com.calberio.core.okhttpclients.interceptors

import android.content.Context
import com.calberio.core.utilities.option.Option
import com.calberio.repository.core.data.token.TokenRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** On a 401, renews the user's token once and sends the request again; gives up when it can't be renewed. */
class TokenAuthenticator(private val tokenRepository: TokenRepository, private val context: Context) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        val renewed = runBlocking { tokenRepository.refreshUserToken() }
        return (renewed as? Option.Some)?.let {
            response.request.newBuilder().header("Authorization", "Bearer ${it.data.accessToken}").build()
        }
    }
}
