/*
 * Home-screen card that wraps a stored favorite schedule together with mutable next-departure and
 * disruption data. The two comparison methods let a list diff match cards by favorite id and
 * detect changes in the departure time or disruption fields.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.`is`.android.domain.NextDeparturesResponse
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

data class FavoriteSchedule(
  val favoriteSchedule: IFavoriteSchedule<Any>,
  var nextDeparture: NextDeparturesResponse? = null,
  var disruptionCategory: String? = null,
  var disruptionCriticity: String? = null,
  override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

  /**
   * Identity depends only on the favorite's id, so a refreshed departure keeps the same card.
   */
  override fun isTheSameAs(newItem: HomeItem): Boolean = newItem is FavoriteSchedule && this.favoriteSchedule.id == newItem.favoriteSchedule.id

  override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
    // Both timestamps must be non-null. Two cards with no next departure therefore always count as
    // changed. cardOptions is not compared.
    if (newItem is FavoriteSchedule &&
      this.nextDeparture?.getTimestamp() != null && newItem.nextDeparture?.getTimestamp() != null &&
      this.nextDeparture?.getTimestamp() == newItem.nextDeparture?.getTimestamp() &&
      this.disruptionCategory == newItem.disruptionCategory &&
      this.disruptionCriticity == newItem.disruptionCriticity
    ) {
      return true
    }
    return false
  }
}
