/*
 * Builds a GetAvoidLinesRequestUseCase for a Koin definition, its single argument resolved from
 * the scope; parameters are ignored.
 */
package com.calberio.route.koin

import com.calberio.route.domain.GetAvoidLinesRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x5 : (Scope, ParametersHolder) -> GetAvoidLinesRequestUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetAvoidLinesRequestUseCase = with(scope) {
        GetAvoidLinesRequestUseCase(get())
    }
}
