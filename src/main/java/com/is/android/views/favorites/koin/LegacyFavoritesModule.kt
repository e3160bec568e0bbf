/*
 * Binds the legacy favorite-destination editing contract to its default implementation.
 */
package com.`is`.android.views.favorites.koin

import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract
import com.`is`.android.views.favorites.favoritedestinations.DefaultEditFavoriteDestinationContract
import org.koin.dsl.module

val legacyFavoritesModule = module {

    // factory builds a new instance on every request, registered under the interface type.
    factory<EditFavoritesDestinationContract> { DefaultEditFavoriteDestinationContract() }
}
