package com.calberio.homearoundme.data.model.settings

import com.calberio.model.core.data.type.StringResource
import com.calberio.model.core.util.adapters.DiffComparator

/** A row of the home cards settings: a card shown (in its order), the divider, a card switched off. */
sealed class SettingsHomeItem : DiffComparator<SettingsHomeItem> {

    /** The card's name (a HomePanelsV2 name). */
    abstract val id: String

    override fun isTheSameAs(newItem: SettingsHomeItem): Boolean = newItem::class == this::class && newItem.id == id

    override fun hasTheSameContentAs(newItem: SettingsHomeItem): Boolean = newItem == this

    /** A card shown on the home; [removable] when the layout does not require it. */
    data class Enabled(override val id: String, val title: StringResource, val removable: Boolean = true) : SettingsHomeItem()

    data class Disabled(override val id: String, val title: StringResource) : SettingsHomeItem()

    class Divider : SettingsHomeItem() {
        override val id: String = "divider"

        override fun equals(other: Any?): Boolean = other is Divider

        override fun hashCode(): Int = id.hashCode()
    }
}
