/*
 * OkHttp interceptor that puts HTTP Basic client credentials on every request it handles.
 */
package com.calberio.repository.core.okhttpclients.interceptors

import android.content.res.Resources
import com.calberio.repository.core.R
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/** Identifies the app to kas with its client id and secret. */
class KeycloakInterceptor(private val resources: Resources) : Interceptor {

    /**
     * Credentials.basic yields "Basic " followed by the Base64 of id:secret. header() replaces any
     * Authorization header already set, and both strings are read from the resources on every
     * request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", Credentials.basic(resources.getString(R.string.kas_client_id), resources.getString(R.string.kas_client_secret)))
                .build()
        )
}
