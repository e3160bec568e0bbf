/*
 * Creates the FavoritesService client with Retrofit. It combines the OkHttpClient and the V3 base
 * URL from the Koin scope with a Gson converter built on createJsonConverterFactory().
 */
package com.`is`.android.favorites.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.favorites.repository.remote.FavoritesService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object FavoriteModuleFavoriteModuleClosure1x8 : (Scope, ParametersHolder) -> FavoritesService {

    override fun invoke(scope: Scope, it: ParametersHolder): FavoritesService {
        val client: OkHttpClient = scope.get()
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so this value must
        // keep its trailing slash.
        val baseUrl = scope.get<BaseUrlString.V3>().url
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()

        return retrofit.create(FavoritesService::class.java)
    }
}
