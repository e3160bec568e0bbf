/*
 * Koin factory lambda that builds a LinesDisruptionManager from the scope's Android context.
 * androidContext throws if Koin was started without an Android context.
 */
package com.`is`.android

import com.`is`.android.domain.disruptions.LinesDisruptionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x6 : (Scope, ParametersHolder) -> LinesDisruptionManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LinesDisruptionManager =
        with(scope) {
            LinesDisruptionManager(androidContext())
        }
}
