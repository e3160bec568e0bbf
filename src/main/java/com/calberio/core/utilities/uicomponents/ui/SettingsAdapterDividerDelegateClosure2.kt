package com.calberio.core.utilities.uicomponents.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemDividerBinding

// A divider is only its line: it has no content to bind, it is not clickable.
object SettingsAdapterDividerDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.Divider, SettingsItemDividerBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.Divider, SettingsItemDividerBinding>) {
        holder.binding.root.isClickable = false
    }
}
