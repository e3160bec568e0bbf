/*
 * Produces a fresh browser-opening use case per request; the constructor takes no arguments, so
 * neither scope nor parameters are read.
 */
package com.calberio.core.koin

import com.calberio.core.domain.OpenBrowserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object OpenBrowserUseCaseDefinition : Function2<Scope, ParametersHolder, OpenBrowserUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenBrowserUseCase {
        return OpenBrowserUseCase()
    }
}
