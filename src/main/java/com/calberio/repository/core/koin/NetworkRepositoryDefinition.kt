/*
 * Creates a NetworkRepository with no dependencies; scope and parameters are both ignored, and the
 * single registration keeps one instance.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.NetworkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkRepositoryDefinition {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): NetworkRepository =
        NetworkRepository()
}
