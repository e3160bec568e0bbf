/*
 * Wires an icon-and-value settings row. The click listener is set once per view holder and reads
 * holder.item only when clicked, so it acts on whatever item the holder shows at that moment. The
 * bind block refreshes the views for each item bound.
 */
package com.calberio.core.utilities.uicomponents.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemIconValueBinding

// Shows the icon, the title and the value; a click runs the action of the item.
object SettingsAdapterIconValueDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.IconValue, SettingsItemIconValueBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.IconValue, SettingsItemIconValueBinding>) {
        holder.binding.root.setOnClickListener { holder.item.action(holder.item) }
        holder.bind {
            val item = holder.item
            setSwitchIcon(holder.binding.settingsIcon, item.icon, null, item.iconUrl)
            holder.binding.title.text = item.title
            holder.binding.value.text = item.value
            // A null, empty or blank value, such as "  ", hides the value view and leaves only the
            // title.
            holder.binding.value.isVisible = !item.value.isNullOrBlank()
        }
    }
}
