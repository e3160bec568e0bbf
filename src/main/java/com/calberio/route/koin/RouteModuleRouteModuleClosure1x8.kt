/*
 * Builds a RemoveAvoidLineUseCase for a Koin definition, its single argument resolved from the
 * scope; parameters unused.
 */
package com.calberio.route.koin

import com.calberio.route.domain.RemoveAvoidLineUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x8 : (Scope, ParametersHolder) -> RemoveAvoidLineUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoveAvoidLineUseCase = with(scope) {
        RemoveAvoidLineUseCase(get())
    }
}
