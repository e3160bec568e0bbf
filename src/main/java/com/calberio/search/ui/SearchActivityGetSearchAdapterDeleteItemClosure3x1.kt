/*
 * Removes a place from favourites through the view model, then shows a short toast confirming the
 * deletion. The toast appears right after deleteFavoriteItem returns and does not check any result
 * from it.
 */
package com.calberio.search.ui

import android.widget.Toast

import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem

internal class SearchActivityGetSearchAdapterDeleteItemClosure3x1(
    private val activity: SearchActivity,
    private val place: SearchItem.Place
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.deleteFavoriteItem(place)
        Toast.makeText(activity.requireContext(), R.string.favorite_deleted, Toast.LENGTH_SHORT).show()
    }
}
