/*
 * Registers with Koin one shared FavoriteNextDepartureRepository, built from Contents.get() and
 * the AppNetworkManager resolved from the container.
 */
package com.`is`.android.views.schedules.favoritesv2

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.data.schedules.favorites.FavoriteNextDepartureRepository

import org.koin.dsl.module

val favoriteNextDepartureModule = module {
    single { FavoriteNextDepartureRepository(Contents.get(), get<AppNetworkManager>()) }
}
