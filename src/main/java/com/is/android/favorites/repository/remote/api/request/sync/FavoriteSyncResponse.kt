package com.`is`.android.favorites.repository.remote.api.request.sync

import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/** The favourites of an account, as the favourites service reads and writes them. */
class FavoriteSyncResponse(val places: List<FavoritePlace>, val lines: List<FavoriteLine>)
