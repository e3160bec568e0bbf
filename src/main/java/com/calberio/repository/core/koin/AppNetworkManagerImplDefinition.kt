/*
 * Builds AppNetworkManagerImpl by resolving its networkRepository argument from the Koin scope by
 * the constructor's declared type; the passed parameters are ignored.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppNetworkManagerImplDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): AppNetworkManagerImpl =
        AppNetworkManagerImpl(networkRepository = scope.get())
}
