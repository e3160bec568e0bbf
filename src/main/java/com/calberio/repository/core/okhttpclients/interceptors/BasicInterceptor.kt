package com.calberio.repository.core.okhttpclients.interceptors

import android.content.SharedPreferences
import com.calberio.core.data.preferences.PreferenceKeys
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/** A header that a feature adds to every request of the app. */
data class RequestHeader(val name: String, val value: String)

/** Adds the app's version, the user's language and the features' headers to every request. */
class BasicInterceptor(
    private val versionCode: Long,
    private val requestHeaders: List<RequestHeader>,
    private val userPreferences: SharedPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val language = userPreferences.getString(PreferenceKeys.PREF_LOCALE, null) ?: Locale.getDefault().language
        val request = chain.request().newBuilder()
            .header("X-App-Version", versionCode.toString())
            .header("Accept-Language", language)
            .apply { requestHeaders.forEach { header(it.name, it.value) } }
            .build()
        return chain.proceed(request)
    }
}
