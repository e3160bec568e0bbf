/*
 * Koin factory that builds the Retrofit PlaceService on a shared OkHttpClient from the scope,
 * using the V3 base URL and Gson for JSON.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory

import okhttp3.OkHttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object PlaceModulePlaceModuleClosure1x6 : (Scope, ParametersHolder) -> PlaceService {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PlaceService {
        val client: OkHttpClient = it.get()
        // The lookup uses the BaseUrlString.V3 type, and the result is widened to BaseUrlString
        // only to read its url.
        val baseUrl: BaseUrlString = it.get<BaseUrlString.V3>()

        return Retrofit.Builder()
            .baseUrl(baseUrl.url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()
            .create(PlaceService::class.java)
    }
}
