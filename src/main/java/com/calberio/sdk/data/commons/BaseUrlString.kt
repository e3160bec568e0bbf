/*
 * Builds Retrofit service implementations that all share one Gson setup; the two createWebService
 * overloads differ only in taking the base URL wrapped in BaseUrlString or as a plain string.
 */
package com.calberio.sdk.data.commons

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// T is the Retrofit service interface to create
inline fun <reified T : Any> createWebService(okHttpClient: OkHttpClient, url: BaseUrlString): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url.url)
        .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
        .client(okHttpClient)
        .build()
    return retrofit.create(T::class.java)
}

inline fun <reified T : Any> createWebService(okHttpClient: OkHttpClient, url: String): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
        .client(okHttpClient)
        .build()
    return retrofit.create(T::class.java)
}

fun createJsonConverterFactory(): Gson {
    // A separate Gson is built only to obtain a Date adapter for this pattern; nullSafe below maps
    // JSON null to a null Date and back.
    val gsonDate = GsonBuilder().setDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SZ"
    ).create().getAdapter(
        Date::class.java
    )
    // setVersion(1.0) makes Gson skip fields marked with a @Since version above 1.0.
    return GsonBuilder()
        .registerTypeAdapter(Date::class.java, gsonDate.nullSafe())
        .enableComplexMapKeySerialization()
        .setLenient()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ")
        .setPrettyPrinting()
        .setVersion(1.0)
        .create()
}
