/*
 * Wraps a stored favorite place as a map item that, by default, has no brand and no categories.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * If latLng is not passed, it is built from the latitude and longitude of place.position when the
 * instance is created.
 */
data class FavoritePlace(
    override val id: String,
    val place: IFavoritePlace<Any>,
    override val iconRes: Int,
    override val colorRes: Int,
    override val latLng: LatLng = LatLng(latitude = place.position.latitude, longitude = place.position.longitude),
    override val brand: AppNetwork.Operator? = null,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem()
