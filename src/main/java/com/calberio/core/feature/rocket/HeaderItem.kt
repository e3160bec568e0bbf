package com.calberio.core.feature.rocket

/**
 * A header item: the title of a section of the hub
 * @param id the id of the item
 * @param title the title of the header
 * @param description the optional description of the item
 */
data class HeaderItem(
    override val id: String,
    val title: String,
    val description: String?
) : RocketHubItem() {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is HeaderItem && newItem.id == id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is HeaderItem && this == newItem
    }
}
