/*
 * Binds one checkable circle row each time its holder is bound: a Bundle as the first payload
 * updates only the checked indicator, while anything else rebinds title, icon and indicator from
 * the holder's item.
 */
package com.calberio.core.utilities.uicomponents.ui

import android.os.Bundle
import androidx.core.view.isInvisible
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.databinding.SettingsItemCheckableCircleBinding

// Binds the whole item, or only the checked state when a payload bundle is given.
internal class SettingsAdapterCheckableCircleDelegateClosure2x1(private val holder: AdapterDelegateViewBindingViewHolder<SettingsItem.CheckableCircleButton, SettingsItemCheckableCircleBinding>) :
    (List<Any>) -> Unit {
    override fun invoke(payloads: List<Any>) {
        // An empty list or a non-Bundle first payload gives null and so a full bind.
        val bundle = payloads.firstOrNull() as? Bundle
        when {
            bundle != null -> {
                // Bundle.getBoolean yields false for a missing key, which hides the indicator;
                // isInvisible keeps its layout space.
                holder.binding.settingsActive.isInvisible = !bundle.getBoolean(SettingsItem.CheckableCircleButton.BUNDLE_CHECKED)
            }
            else -> with(holder.binding.settingsActive) {
                holder.binding.title.text = holder.item.title
                holder.item.icon?.let { holder.binding.settingsIcon.setImageDrawable(it.getDrawable(holder.context)) }
                // With both icon and iconUrl set, the drawable shows first and Coil replaces it
                // once the URL loads.
                holder.item.iconUrl?.let { url -> holder.binding.settingsIcon.load(url) }
                holder.binding.settingsActive.isInvisible = !holder.item.checked
            }
        }
    }
}
