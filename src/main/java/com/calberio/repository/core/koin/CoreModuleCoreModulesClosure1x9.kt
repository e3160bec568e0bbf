/*
 * Koin factory function that builds a CheckDataRepository, with its only constructor argument
 * taken from the scope by type.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.checkdata.CheckDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x9 : (Scope, ParametersHolder) -> CheckDataRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckDataRepository = with(scope) {
        CheckDataRepository(get())
    }
}
