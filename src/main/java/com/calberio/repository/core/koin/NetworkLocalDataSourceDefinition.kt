/*
 * Creates NetworkLocalDataSource with resources and preferences resolved from the Koin scope and
 * the AssetManager taken from the Android context, so androidContext must be set when Koin starts.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.NetworkLocalDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkLocalDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): NetworkLocalDataSource =
        NetworkLocalDataSource(
            resources = scope.get(),
            preferences = scope.get(),
            assetManager = scope.androidContext().assets
        )
}
