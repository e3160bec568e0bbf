/*
 * Resolves requests for the AppNetworkManager interface to the AppNetworkManagerImpl singleton
 * already registered in the scope, so both types share one object.
 */
package com.calberio.repository.core.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppNetworkManagerDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): AppNetworkManager =
        scope.get<AppNetworkManagerImpl>()
}
