/*
 * Binds a CardItem.Small to its small card view: it capitalizes the title, loads the icon with
 * Coil from iconUrl or else from iconRes, and tints the background from colorRes.
 */
package com.calberio.instantbase.rocket.ui

import coil.Coil
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.CardItem
import com.calberio.instantbase.rocket.R
import com.calberio.instantbase.rocket.databinding.RocketCardSmallItemBinding
import com.`is`.android.sharedextensions.getCompatColorList
import java.util.Locale

internal class RocketHubAdapterCardSmallDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<CardItem.Small, RocketCardSmallItemBinding>,
) : ((List<Any>) -> Unit) {
    override fun invoke(it: List<Any>) {
        val binding = holder.binding
        // Only a lowercase first character changes, using the default locale: "fuel" becomes
        // "Fuel", while "Fuel" and "42 tons" stay as they are.
        binding.title.text = holder.item.title.replaceFirstChar {
            if (it.isLowerCase()) {
                it.titlecase(Locale.getDefault())
            } else {
                it.toString()
            }
        }
        if (holder.item.iconUrl != null) {
            val icon = binding.icon
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(holder.item.iconUrl).target(icon).build()
            )
            // Both branches set imageTintList, so a white tint left by an earlier bind of this
            // view never stays on a URL icon.
            binding.icon.imageTintList = null
        } else {
            val icon = binding.icon
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(holder.item.iconRes).target(icon).build()
            )
            binding.icon.imageTintList =
                holder.context.getCompatColorList(R.color.white)
        }
        binding.background.backgroundTintList =
            binding.root.context.getCompatColorList(holder.item.colorRes)
    }
}
