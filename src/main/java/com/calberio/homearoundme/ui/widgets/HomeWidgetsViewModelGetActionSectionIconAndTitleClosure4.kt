/*
 * Given a navigation fragment, starts adding a favorite place. With the HomeAroundMe
 * FavoritePlaces feature enabled, it runs the map-based Search flow in a coroutine. Otherwise it
 * opens the favorite destination creation activity with a star icon.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.core.util.features.Search
import com.calberio.core.util.hasFeature
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

internal object HomeWidgetsViewModelGetActionSectionIconAndTitleClosure4 : (NavigationFragment) -> Unit {
    override fun invoke(fragment: NavigationFragment) {
        val context = fragment.requireContext()
        val favoritesFeatureAvailable = context.hasFeature(Feature.HomeAroundMe.FavoritePlaces)
        if (favoritesFeatureAvailable) {
            // The coroutine is bound to the fragment's lifecycle, so it is cancelled if the
            // fragment is destroyed before the flow completes.
            fragment.lifecycleScope.launch {
                Search.addFavoritePlaceFromMap(fragment.requireActivity())
            }
        } else {
            FavoriteDestinationCreateActivity.launchActivityAtPositionForResult(
                fragment.activity,
                FavoritePlace.Icon.STAR
            )
        }
    }
}
