/*
 * Binds DisruptionRepository to DefaultDisruptionRepository, so code asking for the interface
 * receives this implementation with its two dependencies resolved from the scope.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.disruptions.DefaultDisruptionRepository
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x31 : (Scope, ParametersHolder) -> DisruptionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisruptionRepository = with(scope) {
        DefaultDisruptionRepository(get(), get())
    }
}
