/*
 * Registers Koin singletons for place data: a Retrofit-built PlaceService, a remote data source
 * and a repository. The service needs an OkHttpClient and a BaseUrlString.V3 binding in the same
 * Koin graph; Koin resolves each get() by type on first use, so declaration order here does not
 * matter.
 */
package com.calberio.repository.place.koin

import com.calberio.repository.place.api.PlaceService
import com.calberio.repository.place.data.DefaultPlaceRepository
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val placeModule = module {

    // The three get() calls are resolved by type, not by position.
    single { PlaceRemoteDataSource(get(), get(), get()) }
    // Registered under the interface type, so consumers must request PlaceRepository.
    single<PlaceRepository> { DefaultPlaceRepository(get()) }
    single {
        val client = get<OkHttpClient>()
        val baseUrlString = get<BaseUrlString.V3>().url

        return@single Retrofit.Builder()
            .baseUrl(baseUrlString)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()
            .create(PlaceService::class.java)
    }

}
