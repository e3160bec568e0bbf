/*
 * A Koin definition function that builds a new DisplayMaintenancePageUseCase on each call, taking
 * nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.infrastructure.config.DisplayMaintenancePageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x16 : (Scope, ParametersHolder) -> DisplayMaintenancePageUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisplayMaintenancePageUseCase =
        DisplayMaintenancePageUseCase()
}
