/*
 * Builds a GetAvoidStopsRequestUseCase for a Koin definition, its single argument resolved from
 * the scope; parameters are ignored.
 */
package com.calberio.route.koin

import com.calberio.route.domain.GetAvoidStopsRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x6 : (Scope, ParametersHolder) -> GetAvoidStopsRequestUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetAvoidStopsRequestUseCase = with(scope) {
        GetAvoidStopsRequestUseCase(get())
    }
}
