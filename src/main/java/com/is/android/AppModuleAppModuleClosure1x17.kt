/*
 * A Koin definition function that builds FCMConfig from the Android context and two dependencies
 * that it resolves from the same scope.
 */
package com.`is`.android

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x17 : (Scope, ParametersHolder) -> FCMConfig {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FCMConfig =
        with(scope) {
            // androidContext() needs a context registered when Koin starts, and each get fails if
            // its type has no definition.
            FCMConfig(
                androidContext(),
                get<UpdatePushTokenUseCase>(),
                get<CoroutinesDispatcherProvider>()
            )
        }
}
