package com.calberio.core.feature.rocket

/**
 * A row of cards that scrolls horizontally
 * @param id the id of the item
 * @param items the cards of the row
 */
data class HorizontalRecyclerItem(
    override val id: String,
    val items: List<RocketHubItem>
) : RocketHubItem() {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is HorizontalRecyclerItem && newItem.id == id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is HorizontalRecyclerItem && this == newItem
    }
}
