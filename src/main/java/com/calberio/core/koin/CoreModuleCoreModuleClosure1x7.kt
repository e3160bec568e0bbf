package com.calberio.core.koin

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.MapKitViewModelDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see MapKitViewModelDelegate
 *
 * Provides a [MapKitViewModelDelegate] built from the Android context and the [FusedLocationClient]
 */
internal object CoreModuleCoreModuleClosure1x7 : (Scope, ParametersHolder) -> MapKitViewModelDelegate {
    override fun invoke(scope: Scope, it: ParametersHolder): MapKitViewModelDelegate =
        MapKitViewModelDelegate(scope.androidContext(), scope.get<FusedLocationClient>())
}
