/*
 * Creates the Retrofit TokenService for Koin by building a Kas OkHttpClient from injected
 * interceptors and an authenticator, then pointing Retrofit at the injected Kas base URL.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.TokenService
import com.calberio.repository.core.okhttpclients.KasOkHttpClient
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.Interceptor
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Only the flipper interceptor is optional: getOrNull yields null when no Interceptor named
 * flipper is registered, while the other four get calls throw if their type is missing.
 */
internal val TokenServiceDefinition: Definition<TokenService> = {
    val okHttpClient = KasOkHttpClient(
        basicAuthInterceptor = get(),
        loggingInterceptor = get(),
        keycloakInterceptor = get(),
        keycloakAuthenticator = get(),
        flipperInterceptor = getOrNull<Interceptor>(named("flipper"))
    )

    get<BaseUrlString.Kas>().run {

        // Retrofit rejects a base URL that lacks a trailing slash, which the Kas definition's
        // kas/v1/ suffix supplies.
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(okHttpClient)
            .build()

        retrofit.create(TokenService::class.java)
    }
}
