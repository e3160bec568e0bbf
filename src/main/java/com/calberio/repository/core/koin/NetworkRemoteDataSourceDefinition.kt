/*
 * Creates NetworkRemoteDataSource, resolving both coreServiceV1 and preferences from the Koin
 * scope; resolution fails if either type has no registered definition.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.NetworkRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkRemoteDataSourceDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): NetworkRemoteDataSource =
        NetworkRemoteDataSource(coreServiceV1 = scope.get(), preferences = scope.get())
}
