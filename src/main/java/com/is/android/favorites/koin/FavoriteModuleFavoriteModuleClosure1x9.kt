/*
 * Provides the DeleteFavoritesUseCase from the interop package. Its implementation,
 * DefaultDeleteFavoritesUseCase, is given the whole favorites database rather than a single DAO.
 */
package com.`is`.android.favorites.koin

import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.`is`.android.favorites.repository.DefaultDeleteFavoritesUseCase
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x9 : (Scope, ParametersHolder) -> DeleteFavoritesUseCase {

    override fun invoke(scope: Scope, it: ParametersHolder): DeleteFavoritesUseCase {
        return DefaultDeleteFavoritesUseCase(scope.get<FavoritesDatabase>())
    }
}
