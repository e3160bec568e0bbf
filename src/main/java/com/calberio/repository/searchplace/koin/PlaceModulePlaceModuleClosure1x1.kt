/*
 * Koin factory that opens the Room database named "SearchPlaces" on the application context and
 * applies the migrations listed in SearchDatabase.migrations.
 */
package com.calberio.repository.searchplace.koin

import androidx.room.Room

import com.calberio.repository.searchplace.util.SearchDatabase

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceModulePlaceModuleClosure1x1 : (Scope, ParametersHolder) -> SearchDatabase {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): SearchDatabase {
        return Room.databaseBuilder(
            it.androidApplication(),
            SearchDatabase::class.java, "SearchPlaces"
        )
            .addMigrations(*SearchDatabase.migrations)
            .fallbackToDestructiveMigration()
            .build()
    }
}
