/*
 * Creates the LineRemoteDataSource when Koin resolves it, taking both constructor dependencies
 * from the scope by declared type.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.line.LineRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x6 : (Scope, ParametersHolder) -> LineRemoteDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LineRemoteDataSource = with(scope) {
        LineRemoteDataSource(get(), get())
    }
}
