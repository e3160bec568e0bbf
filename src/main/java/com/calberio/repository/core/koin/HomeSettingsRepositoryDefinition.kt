/*
 * Binds HomeSettingsRepository to DefaultHomeSettingsRepository, whose only dependency, the local
 * home settings data source, is resolved from the Koin scope; any resolution parameters are
 * ignored.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.home.DefaultHomeSettingsRepository
import com.calberio.repository.core.data.transport.home.HomeSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeSettingsRepositoryDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): HomeSettingsRepository =
        DefaultHomeSettingsRepository(
            localHomeSettingsDataSource = scope.get()
        )
}
