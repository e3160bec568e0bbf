/*
 * A Koin definition function that returns a new DefaultLaunchSearchUseCase as the
 * LaunchSearchUseCase interface, with no dependencies taken from the scope.
 */
package com.`is`.android

import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.`is`.android.domain.DefaultLaunchSearchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x20 : (Scope, ParametersHolder) -> LaunchSearchUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LaunchSearchUseCase =
        DefaultLaunchSearchUseCase()
}
