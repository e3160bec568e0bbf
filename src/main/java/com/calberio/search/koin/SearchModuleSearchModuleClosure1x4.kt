/*
 * Koin definition that builds the TrackSearchItemsUseCase which SearchViewModel's definition
 * requests, combining the scope's PlaceRepository and SDKTagManager; nothing is read from the
 * call's parameters.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x4 : Function2<Scope, ParametersHolder, com.calberio.search.domain.TrackSearchItemsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): com.calberio.search.domain.TrackSearchItemsUseCase =
        com.calberio.search.domain.TrackSearchItemsUseCase(
            scope.get<com.calberio.repository.searchplace.data.PlaceRepository>(),
            scope.get<com.calberio.sdktagmanager.SDKTagManager>(),
        )
}
