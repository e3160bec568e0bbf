package com.calberio.core.feature.rocket

/**
 * A header item with a large title
 * @param id the id of the item
 * @param title the title of the header
 * @param description the optional description of the item
 */
data class LargeHeaderItem(
    override val id: String,
    val title: String,
    val description: String?
) : RocketHubItem() {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is LargeHeaderItem && newItem.id == id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is LargeHeaderItem && this == newItem
    }
}
