package com.calberio.core.feature.rocket

import com.calberio.model.core.data.network.AppNetwork

/**
 * Any card containing details about an action: a rocket service, the bike or the closed electric zone
 * @param id the id of the card
 * @param title the title of the card
 * @param iconRes the id of the icon resource
 * @param colorRes spinner color and text color
 * @param actions the list of actions for the card
 */
sealed class CardItem(
    override val id: String
) : RocketHubItem(), RocketHubItem.Clickable {

    abstract val title: String
    abstract val iconRes: Int
    abstract override val actions: List<Action>
    abstract val colorRes: Int

    /**
     * A bigger card displaying only the title and the icon
     * @param id the id of the card
     * @param title the title of the card
     * @param iconRes the id of the icon resource
     * @param colorRes spinner color and text color
     * @param actions the list of actions for the card
     * @param iconUrl optional icon path (instead of iconRes)
     */
    data class Big(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val iconUrl: String?,
    ) : CardItem(id) {
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Big && newItem.id == id
        }
        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Big && this == newItem
        }
    }

    /**
     * An average size card ediplsying, icon and title with optional description, partner and colors
     * @param id the id of the card
     * @param title the title of the card
     * @param description the optional description of the card. Many cards can contain a subtitle
     * @param iconRes the id of the icon resource
     * @param colorRes spinner color and text color
     * @param actions the list of actions for the card
     * @param matchingPartners list of partners compatible with the card. Empty if no matching partner
     * @param service the id of the service associated to the card. Can be empty.
     * @param iconUrl optional icon path (instead of iconRes)
     */
    data class Average(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner> = emptyList(),
        val service: String,
        val iconUrl: String?,
    ) : CardItem(id) {
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && newItem.id == id
        }
        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && this == newItem
        }
    }

    /**
     * A small card with title description and icon
     * @param id the id of the card
     * @param title the title of the card
     * @param description the optional description of the card. Many cards can contain a subtitle
     * @param iconRes the id of the icon resource
     * @param colorRes spinner color and text color
     * @param actions the list of actions for the card
     * @param matchingPartners list of partners compatible with the card. Empty if no matching partner
     * @param service the id of the service associated to the card. Can be empty.
     * @param iconUrl optional icon path (instead of iconRes)
     * @param partnerId optional partner id
     */
    data class Small(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner> = emptyList(),
        val service: String,
        val iconUrl: String?,
        val partnerId: String?
    ) : CardItem(id) {
        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Small && newItem == this
        }
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Small && newItem.id == id
        }
    }
}
