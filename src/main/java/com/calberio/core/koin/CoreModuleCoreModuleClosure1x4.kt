package com.calberio.core.koin

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see Gson
 *
 * Provides a default [Gson] instance
 */
internal object CoreModuleCoreModuleClosure1x4 : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, it: ParametersHolder): Gson =
        Gson()
}
