/*
 * A Koin definition function that builds a new DisplayOnboardingAgainUseCase on each call, taking
 * nothing from the scope or its parameters.
 */
package com.`is`.android

import com.`is`.android.infrastructure.config.DisplayOnboardingAgainUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x14 : (Scope, ParametersHolder) -> DisplayOnboardingAgainUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisplayOnboardingAgainUseCase =
        DisplayOnboardingAgainUseCase()
}
