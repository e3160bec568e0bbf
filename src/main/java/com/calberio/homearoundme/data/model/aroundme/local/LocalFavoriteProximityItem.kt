/*
 * Wraps a stored favorite place as a `ProximityItem` for the around-me list. The distance is fixed
 * at zero and no further info is fetched. The only actions are go-from and go-there, built on a
 * `Poi` made from the favorite's address. The detail view is rebuilt on each read from the
 * favorite's label, address and `favoriteId`.
 */
package com.calberio.homearoundme.data.model.aroundme.local

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

internal class LocalFavoriteProximityItem(
    private val localPlaceItem: IFavoritePlace<Any>,
    override val latLng: LatLng,
    @DrawableRes override val iconRes: Int,
    @ColorRes override val colorRes: Int,
    override val brand: AppNetwork.Operator? = null
) : ProximityItem(), ProximityItem.Actions {
    /**
     * The item id comes from `localPlaceItem.id`, while `detailInfo` uses
     * `localPlaceItem.favoriteId`.
     */
    override val id = localPlaceItem.id
    override val description: String? = null
    override var fetchedMoreInfo = true
    override val distance = 0
    /**
     * The `Poi` is built once at construction from the favorite's address fields and the given
     * `latLng`, and both secondary actions share it.
     */
    private val poi: Poi = Poi(
        name = localPlaceItem.addressName,
        city = localPlaceItem.city,
        postalCode = localPlaceItem.postCode,
        latLng = latLng
    )

    override val categories: List<ProximityFilters.Category> = listOf()
    override val primaryAction: Action? = null
    override val secondaryActions: List<Action> = listOf(
        Action.Core.GoFromLocation(Action.Type.SECONDARY, true, R.string.action_go_from, poi, null),
        Action.Core.GoToLocation(Action.Type.SECONDARY, true, R.string.action_go_there, poi, null)
    )
    override val infoAction: Action? = null


    /**
     * Both comparisons return true for any other item, whatever its type or content.
     */
    override fun hasTheSameContentAs(newItem: ListItem) = true

    override fun isTheSameAs(newItem: ListItem) = true

    /**
     * A getter, so every access builds a new `DetailViewInfoLocal`, with `isAFavorite` always
     * true.
     */
    override val detailInfo: DetailViewInfoLocal get() = DetailViewInfoLocal(
        iconRes = iconRes,
        colorRes = colorRes,
        title = localPlaceItem.label,
        address = localPlaceItem.addressName,
        distance = distance,
        infoBlocks = emptyList(),
        latLng = latLng,
        id = localPlaceItem.favoriteId,
        subTitle = null,
        description = null,
        imageUrl = null,
        poiAddress = null,
        isAFavorite = true

    )

}
