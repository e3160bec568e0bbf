/*
 * Builds a RequestJourneyUseCase for a Koin definition, taking its one constructor argument from
 * the scope; the parameters are not read.
 */
package com.calberio.route.koin

import com.calberio.route.domain.RequestJourneyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x1 : (Scope, ParametersHolder) -> RequestJourneyUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): RequestJourneyUseCase = with(scope) {
        RequestJourneyUseCase(get())
    }
}
