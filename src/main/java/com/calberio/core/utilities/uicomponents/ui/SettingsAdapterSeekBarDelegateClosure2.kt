/*
 * Wires a seek bar settings row whose bar counts from zero, so every item value is shifted by the
 * item min on the way in and again on the way out.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.widget.SeekBar
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemSeekBarBinding

// Shows the scale at the value of the item; the value picked is handed to the item when the user lets go.
object SettingsAdapterSeekBarDelegateClosure2 :
    (AdapterDelegateViewBindingViewHolder<SettingsItem.SeekBar, SettingsItemSeekBarBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SettingsItem.SeekBar, SettingsItemSeekBarBinding>) {
        holder.binding.settingsSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags rewrite the label, so setting the progress in bind keeps
                // valueText. For example, min 10 and progress 25 show 35.
                if (fromUser) holder.binding.value.text = (progress + holder.item.min).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                holder.item.onValueChanged(holder.item, seekBar.progress + holder.item.min)
            }
        })
        holder.bind {
            val item = holder.item
            holder.binding.title.text = item.title
            holder.binding.value.text = item.valueText ?: item.value.toString()
            // With min 10, max 50 and value 30, the bar gets max 40 and progress 20, and handing
            // back progress + min restores 30.
            holder.binding.settingsSeekBar.max = item.max - item.min
            holder.binding.settingsSeekBar.progress = item.value - item.min
        }
    }
}
