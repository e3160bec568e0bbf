/*
 * Builds the HTTP logging interceptor, whose callback forwards each log line to Timber only when
 * the http_logs_enabled boolean resource is true.
 */
package com.calberio.repository.core.koin

import com.calberio.log.Timber
import com.calberio.repository.core.R
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpLoggingInterceptorDefinition {

    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): HttpLoggingInterceptor {
        // The flag is read once when the singleton is created and captured by the callback below.
        val logsEnabled = scope.androidContext().resources.getBoolean(R.bool.http_logs_enabled)
        return HttpLoggingInterceptor {
            if (logsEnabled) {
                Timber.d(it)
            }
        }.apply {
            // With level NONE the interceptor produces no lines, so the callback runs only if this
            // level is raised.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
}
