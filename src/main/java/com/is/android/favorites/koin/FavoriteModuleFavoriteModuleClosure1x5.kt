/*
 * Creates the point-of-mobility favorites repository. It receives only the bike-sharing station
 * DAO taken from the favorites database, not the database itself.
 */
package com.`is`.android.favorites.koin

import com.`is`.android.favorites.repository.DefaultFavoritesPointOfMobilityRepository
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x5 : (Scope, ParametersHolder) -> DefaultFavoritesPointOfMobilityRepository {

    override fun invoke(scope: Scope, it: ParametersHolder): DefaultFavoritesPointOfMobilityRepository {
        // The DAO comes from the shared FavoritesDatabase definition.
        return DefaultFavoritesPointOfMobilityRepository(scope.get<FavoritesDatabase>().favoriteBikeSharingStationDao())
    }
}
