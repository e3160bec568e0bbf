/*
 * Koin definition that builds GetRecentItemsAsFlowUseCase from the scope's PlaceRepository, the
 * same repository type the other search use case definitions take; the parameters holder goes
 * unused.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x2 : Function2<Scope, ParametersHolder, com.calberio.search.domain.GetRecentItemsAsFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): com.calberio.search.domain.GetRecentItemsAsFlowUseCase =
        com.calberio.search.domain.GetRecentItemsAsFlowUseCase(
            scope.get<com.calberio.repository.searchplace.data.PlaceRepository>(),
        )
}
