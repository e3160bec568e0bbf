package com.`is`.android.favorites.domain.favorites

/** The user's favourites (places, lines, schedules); its members come with the favourites part. */
class FavoritesManagerImpl
