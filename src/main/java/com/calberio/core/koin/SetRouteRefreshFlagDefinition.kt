/*
 * Creates the route-refresh flag setter fresh on each lookup; it has no constructor arguments, so
 * the scope is never consulted.
 */
package com.calberio.core.koin

import com.calberio.core.domain.SetRouteRefreshFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SetRouteRefreshFlagDefinition : Function2<Scope, ParametersHolder, SetRouteRefreshFlag> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetRouteRefreshFlag {
        return SetRouteRefreshFlag()
    }
}
