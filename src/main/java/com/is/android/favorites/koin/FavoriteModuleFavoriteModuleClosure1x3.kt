/*
 * Builds the favorites repository as a DefaultFavoriteRepository and hands it out under the
 * FavoriteRepository interface. It combines the local Room database, the remote data source, the
 * token repository, the alerting manager and shared preferences.
 */
package com.`is`.android.favorites.koin

import android.content.SharedPreferences
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.favorites.repository.DefaultFavoriteRepository
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x3 : (Scope, ParametersHolder) -> FavoriteRepository {

    override fun invoke(scope: Scope, it: ParametersHolder): FavoriteRepository {
        // Arguments are resolved in constructor order. The database and the remote source come
        // from the other factories in this package.
        return DefaultFavoriteRepository(
            scope.get<FavoritesDatabase>(),
            scope.get<FavoriteRemoteDataSource>(),
            scope.get<TokenRepository>(),
            scope.get<AlertingManagerInterop>(),
            scope.get<SharedPreferences>()
        )
    }
}
