/*
 * Binds a DefaultItem to its row view: it capitalizes the title's first letter in the default
 * locale, sets the icon from iconRes and tints the icon's background from colorRes.
 */
package com.calberio.instantbase.rocket.ui

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.DefaultItem
import com.calberio.instantbase.rocket.databinding.RocketDefaultItemBinding
import com.`is`.android.sharedextensions.getCompatColorList
import java.util.Locale

internal class RocketHubAdapterDefaultDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<DefaultItem, RocketDefaultItemBinding>,
) : ((List<Any>) -> Unit) {

    override fun invoke(it: List<Any>) {
        val binding = holder.binding
        binding.title.text = holder.item.title.replaceFirstChar {
            if (it.isLowerCase()) {
                it.titlecase(Locale.getDefault())
            } else {
                it.toString()
            }
        }
        // The icon is set directly from a resource, and colorRes tints the icon's background
        // rather than a separate background view.
        binding.icon.setImageResource(holder.item.iconRes)
        binding.icon.backgroundTintList =
            binding.root.context.getCompatColorList(holder.item.colorRes)
    }
}
