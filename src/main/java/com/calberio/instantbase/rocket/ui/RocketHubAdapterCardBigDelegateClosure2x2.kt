/*
 * Fills one big card's views from the holder's current item each time it is invoked, with no size
 * override. It sets a capitalised title and an icon from a URL or a local resource. It then
 * colours the card and its shadows, and sets clickability and an overlay from the item's actions.
 * All values come from holder.item at call time.
 */
package com.calberio.instantbase.rocket.ui

import android.os.Build
import coil.Coil
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.feature.rocket.CardItem
import com.calberio.instantbase.rocket.R
import com.calberio.instantbase.rocket.databinding.RocketCardBigItemBinding
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList
import java.util.Locale

internal class RocketHubAdapterCardBigDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<CardItem.Big, RocketCardBigItemBinding>,
) : ((List<Any>) -> Unit) {

    override fun invoke(it: List<Any>) {
        val binding = holder.binding
        // Only the first character is title-cased with the default locale; "bike" becomes "Bike",
        // and an empty title stays empty.
        binding.title.text = holder.item.title.replaceFirstChar {
            if (it.isLowerCase()) {
                it.titlecase(Locale.getDefault())
            } else {
                it.toString()
            }
        }
        if (holder.item.iconUrl != null) {
            val icon = binding.icon
            // The white tint set in the else branch would persist on a reused holder, so it is
            // cleared before the remote image loads.
            icon.imageTintList = null
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context)
                    .crossfade(true)
                    .data(holder.item.iconUrl)
                    .target(icon)
                    .build()
            )
        } else {
            // The local fallback draws iconRes on the icon and both background layers, tinting
            // only the front icon white.
            binding.icon.setImageResource(holder.item.iconRes)
            binding.icon.imageTintList =
                holder.context.getCompatColorList(R.color.white)
            binding.iconBackground.setImageResource(holder.item.iconRes)
            binding.iconDarkBackground.setImageResource(holder.item.iconRes)
        }
        val colorRes = holder.item.colorRes
        binding.rootView.context.getCompatColor(colorRes).let { color ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.rootView.outlineAmbientShadowColor = color
                binding.rootView.outlineSpotShadowColor = color
            }
            binding.rootView.setCardBackgroundColor(color)
        }
        // With no actions the card is not clickable and gets the white_alpha_50 overlay; with
        // actions the overlay is cleared.
        binding.rootView.isClickable = holder.item.actions.isNotEmpty()
        if (holder.item.actions.isEmpty()) {
            binding.constraintContainer.setBackgroundResource(R.color.white_alpha_50)
        } else {
            binding.constraintContainer.background = null
        }
    }
}
