/*
 * Creates HomeSettingsDataSource from the homeSettingsDao of the TransportDatabase singleton, so
 * it reads the same Room database instance that TransportDatabaseDefinition builds.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.home.HomeSettingsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeSettingsDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): HomeSettingsDataSource =
        HomeSettingsDataSource(
            homeSettingsDao = scope.get<TransportDatabase>().homeSettingsDao()
        )
}
