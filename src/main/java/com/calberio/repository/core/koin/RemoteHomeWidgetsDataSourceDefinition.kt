/*
 * Creates RemoteHomeWidgetsDataSource from apiService and appNetworkManager, both resolved from
 * the Koin scope; if the latter is typed AppNetworkManager, it receives the shared
 * AppNetworkManagerImpl singleton.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.home.RemoteHomeWidgetsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteHomeWidgetsDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): RemoteHomeWidgetsDataSource = RemoteHomeWidgetsDataSource(
        apiService = scope.get(),
        appNetworkManager = scope.get()
    )
}
