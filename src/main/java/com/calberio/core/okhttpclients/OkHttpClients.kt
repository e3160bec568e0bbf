package com.calberio.core.okhttpclients

import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** The client of the app's web services: its requests carry the app's or the user's token. */
fun DefaultOkHttpClient(
    flipperInterceptor: Interceptor?,
    loggingInterceptor: HttpLoggingInterceptor,
    tokenAuthenticator: TokenAuthenticator,
    basicInterceptor: BasicInterceptor,
    biInterceptor: BiInterceptor,
    tokenInterceptor: TokenInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .addInterceptor(biInterceptor)
    .addInterceptor(tokenInterceptor)
    .authenticator(tokenAuthenticator)
    .addInterceptor(loggingInterceptor)
    .apply { flipperInterceptor?.let { addNetworkInterceptor(it) } }
    .build()

/** The client of public resources (files, images, the token endpoint): no token. */
fun PublicOkHttpClient(
    flipperInterceptor: Interceptor?,
    loggingInterceptor: HttpLoggingInterceptor,
    basicInterceptor: BasicInterceptor,
    biInterceptor: BiInterceptor
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(basicInterceptor)
    .addInterceptor(biInterceptor)
    .addInterceptor(loggingInterceptor)
    .apply { flipperInterceptor?.let { addNetworkInterceptor(it) } }
    .build()
