/*
 * Builds a GetJourneyUseCase for a Koin definition on the repository resolved from the scope;
 * parameters unused.
 */
package com.calberio.route.koin

import com.calberio.route.domain.GetJourneyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x2 : (Scope, ParametersHolder) -> GetJourneyUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetJourneyUseCase = with(scope) {
        GetJourneyUseCase(get())
    }
}
