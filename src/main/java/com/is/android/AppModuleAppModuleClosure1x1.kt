/*
 * A Koin definition function that builds a new TripParameterFactory on each call and returns it as
 * an ITripParameterFactory, ignoring the scope and parameters.
 */
package com.`is`.android

import com.calberio.feature.interop.instantbase.ITripParameterFactory
import com.`is`.android.domain.trip.TripParameterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x1 : (Scope, ParametersHolder) -> ITripParameterFactory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ITripParameterFactory =
        TripParameterFactory()
}
