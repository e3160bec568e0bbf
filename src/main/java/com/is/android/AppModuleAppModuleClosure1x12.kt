/*
 * A Koin definition function that builds a new DisplayAppForceUpdatePageUseCase on each call,
 * taking nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.infrastructure.config.DisplayAppForceUpdatePageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x12 : (Scope, ParametersHolder) -> DisplayAppForceUpdatePageUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisplayAppForceUpdatePageUseCase =
        DisplayAppForceUpdatePageUseCase()
}
