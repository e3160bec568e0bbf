/*
 * Builds a RemoteTrafficInfosDataSource for Koin, resolving both constructor dependencies from the
 * scope by the types the constructor declares.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.trafficinfos.RemoteTrafficInfosDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x27 : (Scope, ParametersHolder) -> RemoteTrafficInfosDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteTrafficInfosDataSource = with(scope) {
        RemoteTrafficInfosDataSource(get(), get())
    }
}
