/*
 * Answers the core SetRouteRefreshFlag type with the route package's own subtype, which takes no
 * dependencies; scope and parameters go unused.
 */
package com.calberio.route.koin


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x10 : (Scope, ParametersHolder) -> com.calberio.core.domain.SetRouteRefreshFlag {
    override fun invoke(scope: Scope, params: ParametersHolder): com.calberio.core.domain.SetRouteRefreshFlag = with(scope) {
        com.calberio.route.domain.SetRouteRefreshFlag()
    }
}
