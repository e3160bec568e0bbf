package com.`is`.android.favorites.repository.remote.api.request.sync

/**
 * What the user chose to keep when the device's favourites meet those of the account (at sign-in): both (merged),
 * or one side only.
 */
data class FavoriteSyncPreferences(val keepDeviceFavorites: Boolean, val keepAccountFavorites: Boolean)
