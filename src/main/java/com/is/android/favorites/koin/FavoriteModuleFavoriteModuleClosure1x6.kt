/*
 * Creates the add-favorite-place use case around the FavoriteRepository resolved from the Koin
 * scope.
 */
package com.`is`.android.favorites.koin

import com.`is`.android.favorites.repository.AddFavoritePlaceDefaultUseCase
import com.`is`.android.favorites.repository.FavoriteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x6 : (Scope, ParametersHolder) -> AddFavoritePlaceDefaultUseCase {

    override fun invoke(scope: Scope, it: ParametersHolder): AddFavoritePlaceDefaultUseCase {
        return AddFavoritePlaceDefaultUseCase(scope.get<FavoriteRepository>())
    }
}
