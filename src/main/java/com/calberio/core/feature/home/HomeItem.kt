package com.calberio.core.feature.home

import com.calberio.model.core.util.adapters.DiffComparator
import com.ncapdevi.fragnav.NavigationFragment

/**
 * An item of the list of the home bottom sheet: a section [Header] or a card of a widget.
 */
abstract class HomeItem : DiffComparator<HomeItem> {

    /** An item shown as a card, with its [cardOptions]. */
    interface Card {
        val cardOptions: CardOptions?
    }

    /**
     * What the card offers besides its content: [onMoreClick] opens its menu (move, remove...).
     */
    data class CardOptions(
        val onMoreClick: ((NavigationFragment) -> Unit)? = null
    )

    /** The title of a section of the home list. */
    data class Header(val title: String) : HomeItem() {
        override fun isTheSameAs(newItem: HomeItem): Boolean = newItem is Header && newItem.title == title

        override fun hasTheSameContentAs(newItem: HomeItem): Boolean = newItem == this
    }
}
