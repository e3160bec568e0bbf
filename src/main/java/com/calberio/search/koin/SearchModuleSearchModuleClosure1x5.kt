/*
 * Koin definition that creates an AddPlaceLocalUseCase around the PlaceRepository resolved from
 * the calling scope; this is the instance SearchViewModel's definition receives.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x5 : Function2<Scope, ParametersHolder, com.calberio.search.domain.AddPlaceLocalUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            com.calberio.search.domain.AddPlaceLocalUseCase = com.calberio.search.domain.AddPlaceLocalUseCase(scope.get<com.calberio.repository.searchplace.data.PlaceRepository>())
}
