/*
 * Registers the tickets use case as a factory; it takes no constructor arguments, so the scope and
 * parameters go unused.
 */
package com.calberio.core.koin

import com.calberio.core.domain.GetTicketsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object GetTicketsUseCaseDefinition : Function2<Scope, ParametersHolder, GetTicketsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTicketsUseCase {
        return GetTicketsUseCase()
    }
}
