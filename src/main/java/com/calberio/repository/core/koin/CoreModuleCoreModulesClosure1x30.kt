/*
 * Creates a RemoteDisruptionDataSource on resolution, supplying both of its constructor
 * dependencies from the scope by their declared types.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.disruptions.RemoteDisruptionDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x30 : (Scope, ParametersHolder) -> RemoteDisruptionDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteDisruptionDataSource = with(scope) {
        RemoteDisruptionDataSource(get(), get())
    }
}
