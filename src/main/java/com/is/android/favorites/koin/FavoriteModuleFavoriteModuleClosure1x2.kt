/*
 * Creates the remote favorites data source from two values resolved in the Koin scope: the
 * Retrofit-built FavoritesService and the id of the AppNetworkManager.
 */
package com.`is`.android.favorites.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.FavoritesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x2 : (Scope, ParametersHolder) -> FavoriteRemoteDataSource {

    override fun invoke(scope: Scope, it: ParametersHolder): FavoriteRemoteDataSource {
        // Koin throws if either dependency has no definition, so both must be declared.
        return FavoriteRemoteDataSource(
            scope.get<FavoritesService>(),
            scope.get<AppNetworkManager>().id
        )
    }
}
