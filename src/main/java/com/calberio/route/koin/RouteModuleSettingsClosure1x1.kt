/*
 * Gives Koin a definition that builds GetSettingsModesTripOptionsUseCase from the container's
 * AppNetworkManager; params is unused, and scope.get throws if no AppNetworkManager is registered.
 */
package com.calberio.route.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleSettingsClosure1x1 : Function2<Scope, ParametersHolder, GetSettingsModesTripOptionsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSettingsModesTripOptionsUseCase =
        GetSettingsModesTripOptionsUseCase(
            appNetwork = scope.get(AppNetworkManager::class),
        )
}
