/*
 * Registers four favorites view models with Koin, each built from the Android application and one
 * dependency that Koin resolves from its loaded modules. androidApplication() only works once Koin
 * was started with an Android context.
 */
package com.`is`.android.views.favorites.koin

import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationCreateActivityViewModel
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsFragmentViewModel
import com.`is`.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsListFragmentViewModel
import com.`is`.android.views.favorites.favoritelines.viewmodel.FavoriteLinesListFragmentViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val favoriteViewsModule = module {
    // get() resolves the second constructor parameter by its type, so a module declaring that type
    // must be loaded, or creating this view model fails at runtime.
    viewModel {
        FavoriteDestinationCreateActivityViewModel(androidApplication(), get())
    }

    viewModel {
        FavoriteDestinationsFragmentViewModel(androidApplication(), get())
    }

    viewModel {
        FavoriteDestinationsListFragmentViewModel(androidApplication(), get())
    }

    viewModel {
        FavoriteLinesListFragmentViewModel(androidApplication(), get())
    }
}
