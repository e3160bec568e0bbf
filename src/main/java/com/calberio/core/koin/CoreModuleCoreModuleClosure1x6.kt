package com.calberio.core.koin

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see FusedLocationClient
 *
 * Provides a [FusedLocationClient] built from the Android context and the [AppNetworkManager]
 */
internal object CoreModuleCoreModuleClosure1x6 : (Scope, ParametersHolder) -> FusedLocationClient {
    override fun invoke(scope: Scope, it: ParametersHolder): FusedLocationClient =
        FusedLocationClient(scope.androidContext(), scope.get<AppNetworkManager>())
}
