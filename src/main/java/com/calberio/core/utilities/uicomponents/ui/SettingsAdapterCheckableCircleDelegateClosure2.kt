/*
 * Sets up a round button's holder when it is created: the click listener and the bind block stay
 * for the holder's life while the item shown changes.
 */
package com.calberio.core.utilities.uicomponents.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding

// Binds the button (see SettingsAdapterCheckableCircleDelegateClosure2x1); a click hands it to the item.
internal object SettingsAdapterCheckableCircleDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleButton, SettingsItemCheckableCircleBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleButton, SettingsItemCheckableCircleBinding>) {
        // holder.item is read at click time, so a reused holder passes the item it currently
        // shows.
        holder.binding.root.setOnClickListener { holder.item.onClick(holder.item) }
        holder.bind(SettingsAdapterCheckableCircleDelegateClosure2x1(holder))
    }
}
