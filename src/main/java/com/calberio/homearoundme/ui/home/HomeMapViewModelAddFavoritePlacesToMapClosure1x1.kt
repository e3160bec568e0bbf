package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import kotlinx.coroutines.CoroutineScope

/**
 * Adds favorite places markers on the map.
 * The markers are tagged with a favorite place map item in order to interact with it when clicked.
 *
 * @param markers A list of ([IFavoritePlace] | [MarkerOptions]) pairs to add to the map.
 */
internal class HomeMapViewModelAddFavoritePlacesToMapClosure1x1(
    private val viewModel: HomeMapViewModel,
    private val markers: List<Pair<IFavoritePlace<Any>, MarkerOptions>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Remove previously added favorite places markers
            favoritePlaceMarkers.forEach { it.value.remove() }
            favoritePlaceMarkers.clear()

            // Add markers for each favorite place and add a reference into the model
            markers.forEach { pair ->
                addMarker(pair.second)?.apply {
                    favoritePlaceMarkers[pair.first.id] = this
                    var iconRes = R.drawable.ic_fav_star
                    var colorRes = R.color.networkPrimaryColor
                    when (pair.first.picto) {
                        FavoritePlace.Icon.HOME -> {
                            iconRes = R.drawable.ic_fav_home
                            colorRes = R.color.networkSecondaryColor
                        }
                        FavoritePlace.Icon.WORK -> {
                            iconRes = R.drawable.ic_fav_work
                            colorRes = R.color.networkSecondaryColor
                        }
                        else -> { /* Do nothing */ }
                    }
                    tag = com.calberio.homearoundme.data.model.aroundme.map.FavoritePlace(
                        pair.first.id, pair.first, iconRes, colorRes
                    ).apply {
                        markerType = MapItem.MarkerType.FULL
                    }
                }
            }
        }
    }
}
