/*
 * Answers the core SetAvoidDisruptionFlag type with the route package's own subtype, built without
 * dependencies; scope and parameters go unused.
 */
package com.calberio.route.koin


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x11 : (Scope, ParametersHolder) -> com.calberio.core.domain.SetAvoidDisruptionFlag {
    override fun invoke(scope: Scope, params: ParametersHolder): com.calberio.core.domain.SetAvoidDisruptionFlag = with(scope) {
        com.calberio.route.domain.SetAvoidDisruptionFlag()
    }
}
