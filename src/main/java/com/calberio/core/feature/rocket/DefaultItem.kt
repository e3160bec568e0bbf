package com.calberio.core.feature.rocket

/**
 * A line of the hub: an icon on a coloured disc and a title
 * @param id the id of the item
 * @param title the title of the item
 * @param iconRes the id of the icon resource
 * @param colorRes the colour of the disc behind the icon
 * @param actions the list of actions of the item
 */
data class DefaultItem(
    override val id: String,
    val title: String,
    val iconRes: Int,
    val colorRes: Int,
    override val actions: List<Action>
) : RocketHubItem(), RocketHubItem.Clickable {
    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && newItem.id == id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && this == newItem
    }
}
