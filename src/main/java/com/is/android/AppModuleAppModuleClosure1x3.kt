/*
 * Koin factory lambda that builds the FusedLocationClient from the Android context and the
 * AppNetworkManager resolved in the same scope. get throws if AppNetworkManager has no binding.
 */
package com.`is`.android

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.infrastructure.location.FusedLocationClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x3 : (Scope, ParametersHolder) -> FusedLocationClient {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FusedLocationClient =
        with(scope) {
            FusedLocationClient(
                androidContext(),
                get<AppNetworkManager>()
            )
        }
}
