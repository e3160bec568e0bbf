/*
 * A Koin definition function that builds a new DisplayTicketingForceUpdatePageUseCase on each
 * call, with no arguments, taking nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.infrastructure.config.DisplayTicketingForceUpdatePageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x13 : (Scope, ParametersHolder) -> DisplayTicketingForceUpdatePageUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisplayTicketingForceUpdatePageUseCase =
        DisplayTicketingForceUpdatePageUseCase()
}
