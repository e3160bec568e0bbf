/*
 * Sets up a title and value row once per holder; the bind block then refreshes both texts each
 * time the holder shows an item.
 */
package com.calberio.core.utilities.uicomponents.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDefaultBinding

// Shows the title and the value; a click runs the action of the item.
object SettingsAdapterDefaultDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.Default, SettingsItemDefaultBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.Default, SettingsItemDefaultBinding>) {
        // The item is read when the click happens, so after rebinding the action gets the item now
        // shown.
        holder.binding.root.setOnClickListener { holder.item.action(holder.item) }
        holder.bind {
            holder.binding.title.text = holder.item.title
            holder.binding.value.text = holder.item.value
            // A null or blank value, such as "  ", hides the value line.
            holder.binding.value.isVisible = !holder.item.value.isNullOrBlank()
        }
    }
}
