/*
 * Koin definition that builds GetSearchItemsRemoteUseCase from three scope lookups,
 * PlaceRepository, Resources and AppNetworkManager, passed in constructor order; any missing
 * binding makes the whole lookup fail.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x3 : Function2<Scope, ParametersHolder, com.calberio.search.domain.GetSearchItemsRemoteUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            com.calberio.search.domain.GetSearchItemsRemoteUseCase = com.calberio.search.domain.GetSearchItemsRemoteUseCase(
        scope.get<com.calberio.repository.searchplace.data.PlaceRepository>(), scope.get<android.content.res.Resources>(),
        scope.get<com.calberio.model.core.data.network.AppNetworkManager>()
    )
}
