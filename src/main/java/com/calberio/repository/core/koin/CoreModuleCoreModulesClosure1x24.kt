/*
 * Supplies a RemoteNetworkPlanDataSource to Koin, filling its three constructor arguments from the
 * scope.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.networkplans.RemoteNetworkPlanDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x24 : (Scope, ParametersHolder) -> RemoteNetworkPlanDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteNetworkPlanDataSource = with(scope) {
        // The third argument is looked up under the qualifier named "public", so only a definition
        // registered with that qualifier satisfies it.
        RemoteNetworkPlanDataSource(get(), get(), get(named("public")))
    }
}
