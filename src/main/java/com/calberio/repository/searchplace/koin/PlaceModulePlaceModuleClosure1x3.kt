/*
 * Koin factory that builds the local place data source from three scope lookups: a favorites
 * manager, the place DAO and a coroutine dispatcher provider.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceModulePlaceModuleClosure1x3 : (Scope, ParametersHolder) -> PlaceLocalDataSource {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PlaceLocalDataSource {
        // The lookup asks for the concrete FavoritesManagerImpl class, so a definition bound only
        // to an interface type will not satisfy it.
        val favoritesManager = it.get<FavoritesManagerImpl>()
        val placeDao = it.get<PlaceDao>()
        val dispatcherProvider = it.get<CoroutinesDispatcherProvider>()

        return PlaceLocalDataSource(
            favoritesManager = favoritesManager,
            placeDao = placeDao,
            dispatcherProvider = dispatcherProvider
        )
    }
}
