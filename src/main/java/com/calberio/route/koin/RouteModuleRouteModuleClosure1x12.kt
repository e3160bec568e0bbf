/*
 * Builds a GetFlextimeJourney for a Koin definition, on the JourneyRepository resolved from the
 * scope; parameters are ignored.
 */
package com.calberio.route.koin

import com.calberio.route.domain.flextime.GetFlextimeJourney
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x12 : (Scope, ParametersHolder) -> GetFlextimeJourney {
    override fun invoke(scope: Scope, params: ParametersHolder): GetFlextimeJourney = with(scope) {
        GetFlextimeJourney(get())
    }
}
