/*
 * Builds the Room favorites database in the file favorites_local.db. It uses the application from
 * the Koin scope as the context.
 */
package com.`is`.android.favorites.koin

import androidx.room.Room
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FavoriteModuleFavoriteModuleClosure1x1 : (Scope, ParametersHolder) -> FavoritesDatabase {

    override fun invoke(scope: Scope, it: ParametersHolder): FavoritesDatabase {
        // Migrations cover each step from version 2 up to 8. When Room finds no path, such as from
        // version 1, fallbackToDestructiveMigration drops and recreates the tables, and the stored
        // favorites are lost.
        return Room.databaseBuilder(
            scope.androidApplication(),
            FavoritesDatabase::class.java, "favorites_local.db"
        )
            .addMigrations(
                FavoritesDatabase.migration2To3(),
                FavoritesDatabase.migration3to4(),
                FavoritesDatabase.migration4to5(),
                FavoritesDatabase.migration5to6(),
                FavoritesDatabase.migration6to7(),
                FavoritesDatabase.migration7to8()
            )
            .fallbackToDestructiveMigration()
            .build()
    }
}
