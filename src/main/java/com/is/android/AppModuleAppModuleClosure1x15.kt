/*
 * A Koin definition function that builds a new DisplayTicketingOnboardingAgainUseCase on each
 * call, with no arguments, taking nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.infrastructure.config.DisplayTicketingOnboardingAgainUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x15 : (Scope, ParametersHolder) -> DisplayTicketingOnboardingAgainUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisplayTicketingOnboardingAgainUseCase =
        DisplayTicketingOnboardingAgainUseCase()
}
