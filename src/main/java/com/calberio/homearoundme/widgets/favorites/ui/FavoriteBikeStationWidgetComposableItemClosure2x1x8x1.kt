/*
 * Adds one lazy-list item per entry of the information list, rendering each through the widget's
 * InformationBlock with the entry's position as its index.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x8x1(
    private val informationList: State<List<FavoriteBikeStationWidget.Information>>,
    private val widget: FavoriteBikeStationWidget
): Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    // The list is read once per invocation; an empty list adds no items.
    val items = informationList.value
    p1.itemsIndexed(items) { index, information ->
      widget.InformationBlock(information, index)
    }
  }
}
