/*
 * A Koin definition function that builds an ActivityProvider around the Application registered
 * with Koin.
 */
package com.`is`.android

import com.calberio.core.koin.ActivityProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x2 : (Scope, ParametersHolder) -> ActivityProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivityProvider =
        with(scope) {
            // androidApplication() fails unless Koin was started with an Android context.
            ActivityProvider(androidApplication())
        }
}
