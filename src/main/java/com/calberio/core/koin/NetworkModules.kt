/*
 * Registers the interceptors as Koin singletons and builds two OkHttp client singletons from them,
 * so both clients share the same interceptor instances. The default client also gets
 * TokenAuthenticator and TokenInterceptor, which the qualified "public" client does not.
 */
package com.calberio.core.koin

import android.content.res.Resources
import com.calberio.core.data.session.UserSession
import com.calberio.core.okhttpclients.DefaultOkHttpClient
import com.calberio.core.okhttpclients.PublicOkHttpClient
import com.calberio.core.okhttpclients.interceptors.BiInterceptor
import com.calberio.core.okhttpclients.interceptors.TokenAuthenticator
import com.calberio.core.okhttpclients.interceptors.TokenInterceptor
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val interceptorModule = module {
    // BiInterceptor is given the Koin container itself along with the UserSession.
    single<BiInterceptor> { BiInterceptor(getKoin(), get<UserSession>()) }
    single<TokenAuthenticator> {
        TokenAuthenticator(get<TokenRepository>(), androidContext())
    }
    single<TokenInterceptor> {
        TokenInterceptor(
            get<Resources>(),
            get<TokenRepository>(),
            get<CoroutinesDispatcherProvider>()
        )
    }
}

val okHttpModule = module {
    single {
        // getOrNull yields null when no "flipper" Interceptor is bound, while each get call throws
        // at resolution if its type has no definition.
        DefaultOkHttpClient(
            getOrNull<Interceptor>(named("flipper")),
            get<HttpLoggingInterceptor>(),
            get<TokenAuthenticator>(),
            get<BasicInterceptor>(),
            get<BiInterceptor>(),
            get<TokenInterceptor>()
        )
    }
    // Because of the qualifier, callers must request this client with named("public").
    single(named("public")) {
        PublicOkHttpClient(
            getOrNull<Interceptor>(named("flipper")),
            get<HttpLoggingInterceptor>(),
            get<BasicInterceptor>(),
            get<BiInterceptor>(),
        )
    }
}

/**
 * Both modules must be loaded together, because the clients in okHttpModule resolve the
 * interceptors defined in interceptorModule.
 */
val networkModules = interceptorModule + okHttpModule
