/*
 * Creates a ViaViewModel from an optional Int parameter; when the caller passes none, the
 * constructor gets null.
 */
package com.calberio.route.koin

import com.calberio.route.ui.via.ViaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x14 : (Scope, ParametersHolder) -> ViaViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViaViewModel = with(scope) {
        ViaViewModel(params.getOrNull<Int>())
    }
}
