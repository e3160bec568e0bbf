/*
 * Creates a new trip search navigation use case on every lookup, since it is registered as a
 * factory and needs nothing from the scope.
 */
package com.calberio.core.koin

import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object NavigateToTripSearchFragmentUseCaseDefinition : Function2<Scope, ParametersHolder, NavigateToTripSearchFragmentUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigateToTripSearchFragmentUseCase {
        return NavigateToTripSearchFragmentUseCase()
    }
}
