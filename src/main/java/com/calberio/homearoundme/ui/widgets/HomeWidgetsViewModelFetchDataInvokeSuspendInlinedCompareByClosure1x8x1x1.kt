package com.calberio.homearoundme.ui.widgets

import com.calberio.model.core.data.layouts.HomePanelsV2

/** The widgets in the layout's order ([homePanels]); those the layout does not list (the cards settings) last. */
internal class HomeWidgetsViewModelFetchDataInvokeSuspendInlinedCompareByClosure1x8x1x1(
    private val homePanels: List<HomePanelsV2>,
) : Comparator<HomePanelsV2> {
    override fun compare(a: HomePanelsV2, b: HomePanelsV2): Int = position(a).compareTo(position(b))

    private fun position(panel: HomePanelsV2): Int = homePanels.indexOf(panel).takeIf { it >= 0 } ?: Int.MAX_VALUE
}
