/*
 * Produces the Retrofit-generated InstantCoreServiceV1, aimed at the V1 base URL and routing its
 * calls through the OkHttpClient held by the container.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object CoreModuleCoreModulesClosure1x3 : (Scope, ParametersHolder) -> InstantCoreServiceV1 {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstantCoreServiceV1 = with(scope) {

        val okHttpClient = get<OkHttpClient>()
        // The URL comes from a BaseUrlString.V1 definition, so that exact type must be registered.
        val baseUrl = get<BaseUrlString.V1>().url

        // Retrofit rejects a malformed base URL or one whose path lacks a trailing slash, so this
        // resolution throws rather than producing a service; bodies are converted with the object
        // createJsonConverterFactory returns.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(okHttpClient)
            .build()
            .create(InstantCoreServiceV1::class.java)
    }
}
