/*
 * Sets up a section title holder; it only shows text, so no click listener is set.
 */
package com.calberio.core.utilities.uicomponents.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemHeaderBinding

// Shows the section title.
object SettingsAdapterHeaderDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.Header, SettingsItemHeaderBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.Header, SettingsItemHeaderBinding>) {
        holder.bind {
            // The string resource is resolved with the holder's context on each bind, so a reused
            // holder shows the title of its current item.
            holder.binding.title.text = holder.item.resource.getString(holder.context)
        }
    }
}
