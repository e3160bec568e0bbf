/*
 * Koin definition that builds DeleteFavoritePlaceByIdUseCase from FavoritesManagerImpl and a
 * CoroutinesDispatcherProvider; because the manager is requested by its implementation class, the
 * scope must register it under that concrete type.
 */
package com.calberio.search.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchModuleSearchModuleClosure1x6 : Function2<Scope, ParametersHolder, com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase =
        com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase(
            scope.get<com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl>(),
            scope.get<com.calberio.sdk.result.CoroutinesDispatcherProvider>(),
        )
}
