/*
 * Assembles the LocalDisruptionDataSource from the container's TransportDatabase, handing it both
 * the database itself and that database's disruption DAO.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.disruptions.LocalDisruptionDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x29 : (Scope, ParametersHolder) -> LocalDisruptionDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalDisruptionDataSource = with(scope) {
        // The DAO is taken from the resolved database instead of being requested on its own, so
        // the container needs no separate DAO definition.
        LocalDisruptionDataSource(get<TransportDatabase>(), get<TransportDatabase>().disruptionDao())
    }
}
