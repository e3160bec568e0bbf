/*
 * A no-argument action bound to a fragment and a favorite place. When the context has the
 * favorite-places feature, it builds a Poi from the place and hands it to
 * Search.addFavoritePlaceFromMap. Otherwise it starts FavoriteDestinationCreateActivity with the
 * place's favorite id.
 */
package com.`is`.android.domain.home

import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.core.util.features.Search
import com.calberio.core.util.hasFeature
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch

internal class DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x4(private val fragment: NavigationFragment, private val place: IFavoritePlace<Any>) : () -> Unit {
	override fun invoke() {
		if (fragment.requireContext().hasFeature(Feature.HomeAroundMe.FavoritePlaces)) {
			// The suspending call runs in the fragment's lifecycleScope, so it is cancelled when
			// that lifecycle is destroyed.
			fragment.lifecycleScope.launch {
				Search.addFavoritePlaceFromMap(
					fragment.requireActivity(),
					Poi(
						name = place.label,
						city = place.city,
						postalCode = place.postCode,
						address = place.addressName,
						latLng = LatLng(place.position.latitude, place.position.longitude),
						id = place.id
					),
					icon = place.picto.toString(),
					poiId = place.favoriteId
				)
			}
		} else {
			// The activity is read as nullable here, so a detached fragment starts no intent and
			// throws no error.
			fragment.activity?.startActivity(FavoriteDestinationCreateActivity.getIntent(fragment.context, place.favoriteId))
		}
	}
}
