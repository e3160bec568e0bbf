/*
 * Binds NetworkPlanRepository to DefaultNetworkPlanRepository, so anything requesting the
 * interface receives this implementation; both constructor arguments come from the same scope,
 * matched by their declared types.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.networkplans.DefaultNetworkPlanRepository
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x26 : (Scope, ParametersHolder) -> NetworkPlanRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkPlanRepository = with(scope) {
        DefaultNetworkPlanRepository(get(), get())
    }
}
