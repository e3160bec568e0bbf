/*
 * Builds a GetJourneyFastestTimeUseCase for a Koin definition, its single argument resolved from
 * the scope; parameters are ignored.
 */
package com.calberio.route.koin

import com.calberio.route.domain.GetJourneyFastestTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x3 : (Scope, ParametersHolder) -> GetJourneyFastestTimeUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetJourneyFastestTimeUseCase = with(scope) {
        GetJourneyFastestTimeUseCase(get())
    }
}
