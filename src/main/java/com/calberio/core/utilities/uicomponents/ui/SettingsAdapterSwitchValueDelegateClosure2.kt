package com.calberio.core.utilities.uicomponents.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSwitchValueBinding

// Shows the switch in the state of the item. A click on the switch hands the item and its switch (still
// in the item state) to the item; a click on the rest of the line opens the item.
object SettingsAdapterSwitchValueDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.SwitchValue, SettingsItemSwitchValueBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.SwitchValue, SettingsItemSwitchValueBinding>) {
        val switch = holder.binding.settingsSwitch
        holder.binding.root.setOnClickListener { holder.item.onItemClick(holder.item) }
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
        }
    }
}
