/*
 * Builds a GetAvoidItemsUseCase for a Koin definition, its single argument resolved from the
 * scope; parameters unused.
 */
package com.calberio.route.koin

import com.calberio.route.domain.GetAvoidItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x7 : (Scope, ParametersHolder) -> GetAvoidItemsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetAvoidItemsUseCase = with(scope) {
        GetAvoidItemsUseCase(get())
    }
}
