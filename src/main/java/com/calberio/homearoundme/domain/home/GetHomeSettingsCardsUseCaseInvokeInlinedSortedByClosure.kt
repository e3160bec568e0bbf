package com.calberio.homearoundme.domain.home

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.layouts.LayoutItems.HomeWidgets

/** The cards in the user's order ([saved]); the cards the user never ordered after them, in the layout's order. */
internal class GetHomeSettingsCardsUseCaseInvokeInlinedSortedByClosure(
    private val saved: LinkedHashMap<HomePanelsV2, Boolean>?,
) : Comparator<HomeWidgets.Default> {
    override fun compare(a: HomeWidgets.Default, b: HomeWidgets.Default): Int = position(a).compareTo(position(b))

    private fun position(card: HomeWidgets.Default): Int =
        saved?.keys?.indexOf(card.type)?.takeIf { it >= 0 } ?: Int.MAX_VALUE
}
