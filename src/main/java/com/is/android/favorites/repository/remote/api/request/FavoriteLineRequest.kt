package com.`is`.android.favorites.repository.remote.api.request

/** A line to keep as a favourite. */
class FavoriteLineRequest<T>(val line: T)
