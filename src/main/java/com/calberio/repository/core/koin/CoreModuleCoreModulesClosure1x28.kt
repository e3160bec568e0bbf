/*
 * Maps requests for TrafficInfosRepository to a DefaultTrafficInfosRepository, so consumers depend
 * only on the interface while its one dependency is resolved from the scope.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.trafficinfos.DefaultTrafficInfosRepository
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x28 : (Scope, ParametersHolder) -> TrafficInfosRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrafficInfosRepository = with(scope) {
        DefaultTrafficInfosRepository(get())
    }
}
