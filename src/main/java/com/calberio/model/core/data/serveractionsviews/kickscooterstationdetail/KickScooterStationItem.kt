/*
 * Models scooters at a station as either available or unavailable, each comparing itself only with
 * entries of its own subtype: by id for identity, by every field for content.
 */
package com.calberio.model.core.data.serveractionsviews.kickscooterstationdetail

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.util.adapters.DiffComparator

sealed class KickScooterStationItem : DiffComparator<KickScooterStationItem> {
    abstract val id: String
    abstract val stationId: String
    abstract val name: String
    abstract val description: String

    data class Available(
        override val id: String,
        override val stationId: String,
        override val name: String,
        override val description: String,
        val batteryValue: Int,
        val action: Action?,
        val operatorId: String?
    ) : KickScooterStationItem() {
        /**
         * An Available never matches an Unavailable with the same id, so a status switch counts as
         * a different item, not a content change.
         */
        override fun isTheSameAs(newItem: KickScooterStationItem) = newItem is Available && newItem.id == id
        override fun hasTheSameContentAs(newItem: KickScooterStationItem) = newItem is Available && newItem == this
    }

    data class Unavailable(
        override val id: String,
        override val stationId: String,
        override val name: String,
        override val description: String,
        val reasonRes: Int?,
        val operatorId: String?
    ) : KickScooterStationItem() {
        override fun isTheSameAs(newItem: KickScooterStationItem) = newItem is Unavailable && newItem.id == id
        /**
         * Content equality also covers reasonRes and operatorId, only for another Unavailable.
         */
        override fun hasTheSameContentAs(newItem: KickScooterStationItem) = newItem is Unavailable && newItem == this
    }
}
