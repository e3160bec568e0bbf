/*
 * Koin factory function that builds the LineRepository when the scope asks for one.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.line.DefaultLineRepository
import com.calberio.repository.core.data.line.LineRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x7 : (Scope, ParametersHolder) -> LineRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LineRepository = with(scope) {
        // The single constructor argument is resolved by type from the scope at creation time.
        DefaultLineRepository(get())
    }
}
