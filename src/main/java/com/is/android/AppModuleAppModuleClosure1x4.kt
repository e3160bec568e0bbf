/*
 * Koin factory lambda that returns a new LineManager each time it runs. It takes no dependencies
 * from the scope or the parameters.
 */
package com.`is`.android

import com.`is`.android.domain.network.location.line.LineManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x4 : (Scope, ParametersHolder) -> LineManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LineManager =
        with(scope) {
            LineManager()
        }
}
