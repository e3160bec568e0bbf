/*
 * Koin definition that maps the GetDefaultSearchItemsUseCase type to
 * DefaultGetDefaultSearchItemsUseCase built on PlaceRepository, so consumers such as
 * SearchViewModel's definition that request the interface receive this class.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x1 : Function2<Scope, ParametersHolder, com.calberio.search.domain.GetDefaultSearchItemsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): com.calberio.search.domain.GetDefaultSearchItemsUseCase =
        com.calberio.search.domain.DefaultGetDefaultSearchItemsUseCase(
            scope.get<com.calberio.repository.searchplace.data.PlaceRepository>(),
        )
}
