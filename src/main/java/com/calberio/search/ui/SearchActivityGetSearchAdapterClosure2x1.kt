/*
 * Chooses how a place becomes a favourite. When the view model reports new favourite places, the
 * naming dialog opens with closeOnSuccess false; otherwise addToFavoriteDestination adds the place
 * directly, with no name.
 */
package com.calberio.search.ui

import com.calberio.search.data.place.model.SearchItem

internal class SearchActivityGetSearchAdapterClosure2x1(
    private val activity: SearchActivity,
    private val place: SearchItem.Place
) : () -> Unit {

    override fun invoke() {
        when (activity.viewModel.getHasNewFavoritePlaces()) {
            true -> activity.askFavoriteNameDialog(place, false)
            false -> activity.viewModel.addToFavoriteDestination(place)
        }
    }
}
