/*
 * Builds the BasicInterceptor from three inputs taken from the Koin scope: the app's version code
 * read from the Android context, the registered RequestHeader instances, and the SharedPreferences
 * instance.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.okhttpclients.interceptors.BasicInterceptor
import com.calberio.repository.core.okhttpclients.interceptors.RequestHeader
import com.`is`.android.sharedextensions.versionCode
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BasicInterceptorDefinition {
    /**
     * getAll collects RequestHeader definitions across loaded modules, and distinct() drops equal
     * duplicates, so a header declared twice is passed only once.
     */
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): BasicInterceptor =
        BasicInterceptor(
            versionCode = scope.androidContext().versionCode,
            requestHeaders = scope.getAll<RequestHeader>().distinct(),
            userPreferences = scope.get<SharedPreferences>()
        )
}
