/*
 * Builds the DefaultHomeWidgetsRepository when Koin resolves it, taking its one constructor
 * dependency from the scope by the parameter's declared type.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.home.DefaultHomeWidgetsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x23 : (Scope, ParametersHolder) -> DefaultHomeWidgetsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultHomeWidgetsRepository = with(scope) {
        DefaultHomeWidgetsRepository(get())
    }
}
