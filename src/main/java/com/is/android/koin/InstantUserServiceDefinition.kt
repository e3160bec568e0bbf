/*
 * Koin definition that builds the InstantUserService Retrofit client. It resolves the OkHttpClient
 * and the BaseUrlString.User URL, for example the server address plus "InstantUser/v1/", and plugs
 * in Gson conversion from createJsonConverterFactory.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.data.remote.InstantUserService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object InstantUserServiceDefinition : Function2<Scope, ParametersHolder, InstantUserService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InstantUserService {
        val client: OkHttpClient = scope.get()
        val url: BaseUrlString.User = scope.get()
        // Retrofit rejects a base URL that does not end in "/"; "InstantUser/v1/" supplies that
        // slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(url.url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(client)
            .build()
        return retrofit.create(InstantUserService::class.java)
    }
}
