package com.`is`.android.domain.home

import com.calberio.core.util.features.Search
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

/** The home or work place, not set yet: the user picks it on the search's map. */
internal class DefaultGetFavoriteDestinationUseCaseOnFavoriteClickedClosure(
    private val fragment: NavigationFragment,
    private val icon: FavoritePlace.Icon,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Search.addFavoritePlaceFromMap(fragment.requireActivity(), icon = icon.toString())
    }
}
