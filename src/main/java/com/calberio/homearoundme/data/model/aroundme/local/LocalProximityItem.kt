/*
 * Turns a locally chosen spot into a proximity list entry with a plain pin that offers only
 * directions from or to that spot. Its id and latLng come from the LocalItem, while the label, the
 * detail view and the Poi behind both route actions come from the Address. It has no distance,
 * description, categories, primary action or info action, and it reports its extra info as already
 * fetched.
 */
package com.calberio.homearoundme.data.model.aroundme.local

import android.location.Address

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import com.`is`.android.sharedextensions.getAddressLineNullable

internal class LocalProximityItem(
    override val brand: AppNetwork.Operator?,
    localItem: LocalItem,
    private val address: Address
) : ProximityItem(), ProximityItem.Actions {


    /**
     * Returns true for any other item without looking at it; the content check below does the
     * same.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean = true

    override fun hasTheSameContentAs(newItem: ListItem): Boolean = true

    override val id: String = localItem.id

    override val latLng: LatLng = localItem.latLng

    override val iconRes: Int = R.drawable.ic_poi_white_24dp

    override val colorRes: Int = R.color.networkPrimaryColor

    override val description: String? = null

    override val distance: Int = 0

    override var fetchedMoreInfo: Boolean = true

    /**
     * A new object is built on each read. Its title is the first address line or, when that line
     * is missing, "latitude,longitude", for example "48.85,2.35".
     */
    override val detailInfo: DetailViewInfoLocal
        get() = DetailViewInfoLocal(
            iconRes,
            colorRes,
            null,
            null,
            address.getAddressLineNullable(0) ?: "${address.latitude},${address.longitude}",
            null,
            distance,
            null,
            emptyList(),
            latLng,
            null,
            address,
            false,
        )

    /**
     * This must stay above secondaryActions, because initializers run in order and both actions
     * capture this Poi. Its coordinates come from the Address, not from localItem.latLng.
     */
    private val poi = Poi(
        address.getAddressLineNullable(0) ?: "${address.latitude},${address.longitude}",
        address.subLocality,
        address.postalCode,
        latLng = LatLng(latitude = address.latitude, longitude = address.longitude)
    )

    override val primaryAction: Action? = null

    override val categories: List<ProximityFilters.Category> = emptyList()

    override val infoAction: Action? = null

    override val secondaryActions: List<Action> = listOf(
        Action.Core.GoFromLocation(Action.Type.SECONDARY, true, R.string.action_go_from, poi, null),
        Action.Core.GoToLocation(Action.Type.SECONDARY, true, R.string.action_go_there, poi, null),
    )


}
