package com.`is`.android.views.favorites.favoritedestinations

import com.calberio.feature.interop.favorites.EditFavoritesDestinationContract

/** The app's [EditFavoritesDestinationContract] (legacyFavoritesModule); no caller uses a member of it yet. */
class DefaultEditFavoriteDestinationContract : EditFavoritesDestinationContract
