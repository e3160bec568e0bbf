/*
 * Koin definition that builds the InstantCoreV1Service Retrofit client from the scope's
 * OkHttpClient and BaseUrlString.V1 URL. It uses the Gson instance from createJsonConverterFactory
 * for JSON and returns a proxy that implements the interface.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.data.remote.InstantCoreV1Service
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object InstantCoreV1ServiceDefinition : Function2<Scope, ParametersHolder, InstantCoreV1Service> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InstantCoreV1Service {
        val client: OkHttpClient = scope.get()
        val url: BaseUrlString.V1 = scope.get()
        // Each call builds a new Retrofit, but the single registration means this runs only once
        // per Koin container.
        val retrofit = Retrofit.Builder()
            .baseUrl(url.url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()
        return retrofit.create(InstantCoreV1Service::class.java)
    }
}
