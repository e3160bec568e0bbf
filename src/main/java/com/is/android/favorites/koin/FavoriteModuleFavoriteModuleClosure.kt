/*
 * Registers the favorites dependencies into a Koin module. When invoked with a Module, the object
 * declares eight singletons and one factory, each built by its own definition object. Some are
 * bound to extra types, so callers can request either the concrete class or its interface.
 */
package com.`is`.android.favorites.koin

import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.feature.interop.favorites.DeleteFavoritePlaceUseCase
import com.calberio.feature.interop.favorites.DeleteFavoritesUseCase
import com.calberio.feature.interop.favorites.FavoritesPointOfMobilityRepository
import com.`is`.android.favorites.FavoritePlacesMapDelegate
import com.`is`.android.favorites.repository.AddFavoritePlaceDefaultUseCase
import com.`is`.android.favorites.repository.DefaultFavoriteRepository
import com.`is`.android.favorites.repository.DefaultFavoritesPointOfMobilityRepository
import com.`is`.android.favorites.repository.DeleteFavoritePlaceDefaultUseCase
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.FavoritesService
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds

// Declarations of the favorites Koin module.
internal object FavoriteModuleFavoriteModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Every declaration below is added to the module passed in.
        with(module) {
            // A single gives one shared instance per Koin container, created on first request and
            // reused by every dependent.
            single<FavoritesDatabase>(definition = FavoriteModuleFavoriteModuleClosure1x1)
            single<FavoriteRemoteDataSource>(definition = FavoriteModuleFavoriteModuleClosure1x2)
            // binds adds DefaultFavoriteRepository as a secondary type, so resolving either type
            // returns the same singleton.
            single<FavoriteRepository>(definition = FavoriteModuleFavoriteModuleClosure1x3) binds arrayOf(DefaultFavoriteRepository::class)
            single<FavoritePlacesMapDelegate>(definition = FavoriteModuleFavoriteModuleClosure1x4)
            // Here the concrete class is primary and the interface is secondary, and both resolve
            // to one instance.
            single<DefaultFavoritesPointOfMobilityRepository>(definition = FavoriteModuleFavoriteModuleClosure1x5) bind FavoritesPointOfMobilityRepository::class
            single<AddFavoritePlaceDefaultUseCase>(definition = FavoriteModuleFavoriteModuleClosure1x6) bind AddFavoritePlaceUseCase::class
            single<DeleteFavoritePlaceDefaultUseCase>(definition = FavoriteModuleFavoriteModuleClosure1x7) bind DeleteFavoritePlaceUseCase::class
            single<FavoritesService>(definition = FavoriteModuleFavoriteModuleClosure1x8)
            // Unlike the singles above, factory builds a new instance on every resolution.
            factory<DeleteFavoritesUseCase>(definition = FavoriteModuleFavoriteModuleClosure1x9)
        }
    }
}
