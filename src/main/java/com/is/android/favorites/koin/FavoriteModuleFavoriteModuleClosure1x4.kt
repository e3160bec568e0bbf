/*
 * Creates the favorite places map delegate from the Android context held by Koin and the
 * FavoriteRepository that this package builds.
 */
package com.`is`.android.favorites.koin

import com.`is`.android.favorites.FavoritePlacesMapDelegate
import com.`is`.android.favorites.repository.FavoriteRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x4 : (Scope, ParametersHolder) -> FavoritePlacesMapDelegate {

    override fun invoke(scope: Scope, it: ParametersHolder): FavoritePlacesMapDelegate {
        return FavoritePlacesMapDelegate(
            scope.androidContext(),
            scope.get<FavoriteRepository>()
        )
    }
}
