/*
 * Builds a RemoveAvoidStopUseCase for a Koin definition, its single argument resolved from the
 * scope; parameters unused.
 */
package com.calberio.route.koin

import com.calberio.route.domain.RemoveAvoidStopUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x9 : (Scope, ParametersHolder) -> RemoveAvoidStopUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoveAvoidStopUseCase = with(scope) {
        RemoveAvoidStopUseCase(get())
    }
}
