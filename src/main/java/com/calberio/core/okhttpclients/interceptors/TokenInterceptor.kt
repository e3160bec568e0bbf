/*
 * Signs every outgoing request with a Bearer token in its Authorization header. The token is the
 * signed-in user's when the token repository holds one, else the app token. The OkHttp thread
 * blocks while the repository is read on the IO dispatcher.
 */
package com.calberio.core.okhttpclients.interceptors

import android.content.res.Resources
import com.calberio.core.utilities.option.Option
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Response

/** Signs each request with the user's token when a user is signed in, else with the app's token. */
class TokenInterceptor(
    private val resources: Resources,
    private val tokenRepository: TokenRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = runBlocking {
            withContext(dispatcherProvider.io) {
                // first() takes the flow's current value and stops collecting, so the request does
                // not wait for later token changes.
                when (val user = tokenRepository.readUserToken().first()) {
                    is Option.Some -> user.data.accessToken
                    is Option.None -> tokenRepository.getAppToken().accessToken
                }
            }
        }
        // header() replaces any Authorization header the request already carries instead of adding
        // a second one.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build())
    }
}
