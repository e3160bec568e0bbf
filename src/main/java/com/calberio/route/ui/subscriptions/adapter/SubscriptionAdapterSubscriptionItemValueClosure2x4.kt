/*
 * Binds a subscription value row: title, switch state, icon and explanation link visibility. A
 * checked flag from a payload bundle, when present, overrides the item's stored state. The icon
 * loads the operator logo through Coil, else a circle drawable from the item's mode.
 */
package com.calberio.route.ui.subscriptions.adapter

import android.os.Bundle
import androidx.core.view.isVisible

import coil.Coil
import coil.request.ImageRequest

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.route.databinding.SubscriptionsItemValueBinding

internal class SubscriptionAdapterSubscriptionItemValueClosure2x4(private val holder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.Value, SubscriptionsItemValueBinding>) :
    (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {
        with(holder.binding) {

            // Falls back from the value name to the operator name, then to an empty string.
            title.text = holder.item.value.name ?: (holder.item.operator?.name ?: "")

            // The first payload bundle carrying the checked state wins over the item's own state
            p1First(payloads).run {
                valueSwitch.isChecked = this ?: holder.item.value.enabled
            }

            var url: String? = null

            val logoUrl = holder.item.operator?.logoUrl
            if (logoUrl != null) {
                runCatching {
                    Coil.imageLoader(icon.context).enqueue(
                        ImageRequest.Builder(icon.context).data(logoUrl).target(icon).build()
                    )
                }
                url = logoUrl
            }

            // A logo URL suppresses the fallback even if the Coil enqueue failed, since url is set
            // regardless.
            if (url == null) {
                val drawableCircle = holder.item.mode.getDrawableCircle(holder.context)
                if (drawableCircle != null) {
                    icon.setImageDrawable(drawableCircle)
                }
            }

            icon.isVisible = holder.item.mode != null || holder.item.operator != null

            explanationLink.isVisible = holder.item.value.informationLink != null

        }
    }

    /**
     * Yields null when no Bundle holds the key or its value is not a Boolean, so the item's own
     * state is used.
     */
    private fun p1First(payloads: List<Any>): Boolean? =
        (payloads.firstOrNull {
            it is Bundle && it.containsKey("payload_checked")
        } as? Bundle)?.get("payload_checked") as? Boolean
}
