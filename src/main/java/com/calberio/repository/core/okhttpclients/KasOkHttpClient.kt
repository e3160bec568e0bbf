package com.calberio.repository.core.okhttpclients

import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakAuthenticator
import com.calberio.repository.core.okhttpclients.interceptors.KeycloakInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** The client of the kas token service. */
fun KasOkHttpClient(
    basicAuthInterceptor: BasicInterceptor,
    loggingInterceptor: HttpLoggingInterceptor,
    keycloakInterceptor: KeycloakInterceptor,
    keycloakAuthenticator: KeycloakAuthenticator,
    flipperInterceptor: Interceptor?
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicAuthInterceptor)
    .addInterceptor(keycloakInterceptor)
    .authenticator(keycloakAuthenticator)
    .addInterceptor(loggingInterceptor)
    .apply { flipperInterceptor?.let { addNetworkInterceptor(it) } }
    .build()
