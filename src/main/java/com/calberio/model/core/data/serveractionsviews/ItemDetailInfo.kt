/*
 * Holds what one item's detail view shows (text, brand, location or route, info rows and actions)
 * and lets a list diff decide whether two instances are the same item and whether their content
 * matches.
 */
package com.calberio.model.core.data.serveractionsviews

import androidx.fragment.app.Fragment

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.util.adapters.DiffComparator

import kotlin.reflect.KClass

data class ItemDetailInfo(
    val id: String,
    val name: String? = null,
    val description: StringResource? = null,
    val liveRealTimeDescription: String? = null,
    val detailedDescription: String? = null,
    val brand: AppNetwork.Operator,
    val iconUrl: String? = null,
    val latLng: LatLng? = null,
    val path: Path? = null,
    val infoList: List<DetailInfoItem> = mutableListOf(),
    val primaryAction: Action?,
    val secondaryActions: List<Action>,
    val infoAction: Action?,
    var fragmentClass: KClass<out Fragment>? = null,
) : DiffComparator<ItemDetailInfo> {

    data class Path(
        val shapes: List<String>,
        val from: LatLng,
        val to: LatLng,
    )

    /**
     * Identity rests on id alone, so an item whose id stays but whose fields change counts as the
     * same item with new content.
     */
    override fun isTheSameAs(newItem: ItemDetailInfo): Boolean {
        return id == newItem.id
    }

    /**
     * Data-class equality compares every constructor property, including the lists, Path and the
     * mutable fragmentClass.
     */
    override fun hasTheSameContentAs(newItem: ItemDetailInfo): Boolean {
        return this == newItem
    }
}
