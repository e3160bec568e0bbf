/*
 * Builds a StartRoadMapUseCase for a Koin definition on the repository resolved from the scope;
 * parameters unused.
 */
package com.calberio.route.koin

import com.calberio.route.domain.StartRoadMapUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x4 : (Scope, ParametersHolder) -> StartRoadMapUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): StartRoadMapUseCase = with(scope) {
        StartRoadMapUseCase(get())
    }
}
