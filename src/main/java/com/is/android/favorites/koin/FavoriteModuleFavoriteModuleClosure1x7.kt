/*
 * Creates the delete-favorite-place use case. It receives the same FavoriteRepository definition
 * from the Koin scope that the add use case gets.
 */
package com.`is`.android.favorites.koin

import com.`is`.android.favorites.repository.DeleteFavoritePlaceDefaultUseCase
import com.`is`.android.favorites.repository.FavoriteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x7 : (Scope, ParametersHolder) -> DeleteFavoritePlaceDefaultUseCase {

    override fun invoke(scope: Scope, it: ParametersHolder): DeleteFavoritePlaceDefaultUseCase {
        return DeleteFavoritePlaceDefaultUseCase(scope.get<FavoriteRepository>())
    }
}
