/*
 * Koin definition that builds the InstantCoreService Retrofit client. It resolves an OkHttpClient
 * and the BaseUrlString.V3 URL from the scope, converts JSON with the Gson instance from
 * createJsonConverterFactory, and returns a proxy that implements the service interface.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.data.remote.InstantCoreService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object InstantCoreServiceDefinition : Function2<Scope, ParametersHolder, InstantCoreService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InstantCoreService {
        // Koin throws at resolution if no OkHttpClient definition is loaded in the container.
        val client: OkHttpClient = scope.get()
        val url: BaseUrlString.V3 = scope.get()
        val retrofit = Retrofit.Builder()
            .baseUrl(url.url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()
        return retrofit.create(InstantCoreService::class.java)
    }
}
