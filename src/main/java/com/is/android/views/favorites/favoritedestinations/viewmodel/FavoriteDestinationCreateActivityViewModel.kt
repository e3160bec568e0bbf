package com.`is`.android.views.favorites.favoritedestinations.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calberio.core.utilities.result.Result
import com.dropbox.android.external.store4.get
import com.`is`.android.R
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/** The favourite place of the form: the one that it edits, and its saving. */
class FavoriteDestinationCreateActivityViewModel(
    application: Application,
    private val favoriteRepository: FavoriteRepository
) : AndroidViewModel(application) {

    /** The favourite place [favoriteId], null when there is none. */
    suspend fun getFavoritePlace(favoriteId: String): IFavoritePlace<Any>? =
        favoriteRepository.favoritePlaces.get(Unit).firstOrNull { it.favoriteId == favoriteId }

    /** Moves the favourite [favoriteId] to [request]'s place and name, or adds [request] as a new favourite without one. */
    suspend fun save(favoriteId: String?, request: FavoritePlaceRequest): Result<*> =
        if (favoriteId != null) favoriteRepository.updateFavoritePlaceAsync(favoriteId, request)
        else favoriteRepository.addFavoritePlaceAsync(request)

    /**
     * Why the repository refused a save ([result], a CONFLICT): the place is already a favourite, or another favourite
     * has its name (or its icon, home or work); null for any other result.
     */
    fun refusal(result: Result<*>): Int? = (result as? Result.Error)?.takeIf { it.code == 409 }?.let {
        // as the repository words it
        if (it.exception.message == "this place is already a favourite") R.string.favorite_already_exist else R.string.favorite_name_already_exist
    }
}
