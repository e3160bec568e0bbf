/*
 * Creates a ResultViewModel whose tab comes from the caller's parameters, while its journey and
 * roadmap use cases come from the scope.
 */
package com.calberio.route.koin

import com.calberio.route.ui.result.ResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x15 : (Scope, ParametersHolder) -> ResultViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ResultViewModel = with(scope) {
        ResultViewModel(tab = params.get(), getJourney = get(), startRoadMap = get())
    }
}
