/*
 * Models each bike row on a station detail screen as one of two variants sharing id, station, name
 * and description; each variant answers the DiffComparator identity and content checks used for
 * list diffing.
 */
package com.calberio.model.core.data.serveractionsviews.bikestationdetail

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.util.adapters.DiffComparator

sealed class BikeStationItem : DiffComparator<BikeStationItem> {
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
        val action: Action?
    ) : BikeStationItem() {
  /**
   * Identity needs both the same variant and the same id, so a bike that switches from Available
   * to Unavailable counts as a different item rather than an update.
   */
  override fun isTheSameAs(newItem: BikeStationItem): Boolean {
    return newItem is Available && newItem.id == this.id
  }

        override fun hasTheSameContentAs(newItem: BikeStationItem): Boolean =
            newItem is Available && newItem == this
    }

    data class Unavailable(
        override val id: String,
        override val stationId: String,
        override val name: String,
        override val description: String,
        val reasonRes: Int?
    ) : BikeStationItem() {
        override fun isTheSameAs(newItem: BikeStationItem): Boolean {
            return newItem is Unavailable && newItem.id == this.id
        }

        /**
         * Data class equality compares all five fields, including reasonRes.
         */
        override fun hasTheSameContentAs(newItem: BikeStationItem): Boolean =
            newItem is Unavailable && newItem == this
    }
}
