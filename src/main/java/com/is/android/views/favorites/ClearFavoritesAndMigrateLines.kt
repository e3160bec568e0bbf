package com.`is`.android.views.favorites

/** Clears the favourites and migrates the favourite lines when the network changes; comes with the favourites part. */
class ClearFavoritesAndMigrateLines
