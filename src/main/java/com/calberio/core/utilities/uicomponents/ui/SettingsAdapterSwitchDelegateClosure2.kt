package com.calberio.core.utilities.uicomponents.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchBinding

// Shows the switch in the state of the item. A click on the line or on the switch hands the item and
// its switch (still in the item state) to the item, which publishes the toggled item.
object SettingsAdapterSwitchDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.Switch, SettingsItemSwitchBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.Switch, SettingsItemSwitchBinding>) {
        val switch = holder.binding.settingsSwitch
        holder.binding.root.setOnClickListener {
            if (holder.item.enabled) holder.item.onClick(holder.item, switch)
        }
        switch.setOnClickListener {
            // the switch toggled itself: it shows the item state until the item is updated
            switch.isChecked = holder.item.checked
            holder.item.onClick(holder.item, switch)
        }
        holder.bind {
            val item = holder.item
            setSwitchIcon(holder.binding.settingsIcon, item.icon, item.modeIcon, item.logoUrl)
            holder.binding.title.text = item.title
            holder.binding.description.text = item.description
            holder.binding.description.isVisible = !item.description.isNullOrBlank()
            switch.isChecked = item.checked
            switch.isEnabled = item.enabled
            holder.binding.root.isEnabled = item.enabled
        }
    }
}
