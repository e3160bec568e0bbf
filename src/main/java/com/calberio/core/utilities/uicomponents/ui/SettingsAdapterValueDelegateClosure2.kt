/*
 * Wires a settings row that shows a title and uses the subtitle as its value. The click listener
 * is set once per holder and reads the current item when clicked.
 */
package com.calberio.core.utilities.uicomponents.ui

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemValueBinding

// Shows the title and the chosen value; a click runs the action of the item (e.g. to pick another value).
object SettingsAdapterValueDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.Value<*>, SettingsItemValueBinding>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.Value<*>, SettingsItemValueBinding>) {
        holder.binding.root.setOnClickListener {
            // The star-projected item cannot be passed to its own action as typed, so it is cast
            // to Value<Any?>. That cast is unchecked, hence the suppression above.
            val item = holder.item as SettingsItem.Value<Any?>
            item.action(item)
        }
        holder.bind {
            holder.binding.title.text = holder.item.title
            holder.binding.value.text = holder.item.subTitle
            // A null or blank subtitle hides the value view.
            holder.binding.value.isVisible = !holder.item.subTitle.isNullOrBlank()
        }
    }
}
