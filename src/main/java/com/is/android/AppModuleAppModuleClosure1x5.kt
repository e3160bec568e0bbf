/*
 * Koin factory lambda that builds a LastTripSearchManager with no arguments. It uses neither the
 * scope's bindings nor the ParametersHolder.
 */
package com.`is`.android

import com.`is`.android.domain.trip.lastsearch.LastTripSearchManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x5 : (Scope, ParametersHolder) -> LastTripSearchManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LastTripSearchManager =
        with(scope) {
            LastTripSearchManager()
        }
}
