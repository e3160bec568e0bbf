package com.calberio.core.okhttpclients.interceptors

import com.calberio.core.data.session.UserSession
import com.calberio.model.core.data.network.AppNetworkManager
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.Koin

/**
 * Adds the BI headers: the installation's session and, once it is loaded, the current network. The network manager
 * is looked up at each request, as it is built on the clients that use this interceptor.
 */
class BiInterceptor(private val koin: Koin, private val userSession: UserSession) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val network = runCatching { koin.getOrNull<AppNetworkManager>()?.id }.getOrNull()
        val request = chain.request().newBuilder()
            .header("X-BI-Session", userSession.sessionId)
            .apply { if (network != null) header("X-BI-Network", network.toString()) }
            .build()
        return chain.proceed(request)
    }
}
