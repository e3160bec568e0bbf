/*
 * Creates the LocalNetworkPlanDataSource on resolution; Koin infers the type of its single
 * dependency from the constructor and throws if no matching definition exists.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.networkplans.LocalNetworkPlanDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x25 : (Scope, ParametersHolder) -> LocalNetworkPlanDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalNetworkPlanDataSource = with(scope) {
        LocalNetworkPlanDataSource(get())
    }
}
