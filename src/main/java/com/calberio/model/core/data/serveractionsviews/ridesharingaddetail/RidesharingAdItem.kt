package com.calberio.model.core.data.serveractionsviews.ridesharingaddetail

import com.calberio.model.core.util.adapters.DiffComparator

/**
 * A ride-sharing ad of the ad detail: the driver ([alias], [imageUrl]) and the trip.
 */
data class RidesharingAdItem(
    val id: String,
    val alias: String,
    val imageUrl: String?,
    val departure: String?,
    val arrival: String?,
    val seats: Int?
) : DiffComparator<RidesharingAdItem> {
    override fun isTheSameAs(newItem: RidesharingAdItem) = newItem.id == id

    override fun hasTheSameContentAs(newItem: RidesharingAdItem) = newItem == this
}
