/*
 * Binds one ride-sharing ad into its row. It sets the binding's data and formats the distance when
 * one is present. It then queues an asynchronous Coil load of the operator logo into the brand
 * icon. The payloads list is ignored, so every bind refills the whole row.
 */
package com.`is`.android.views.serveractionviews.ridesharingaddetail

import coil.imageLoader
import coil.request.ImageRequest

import com.calberio.core.util.FormatTools
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem
import com.`is`.android.databinding.MaasRidesharingAdItemBinding

internal object RidesharingAdDetailAdapterRidesharingItemDelegateClosure1x2: (RidesharingAdItem, MaasRidesharingAdItemBinding, List<Any>) -> Unit {
    override fun invoke(
        item: RidesharingAdItem,
        binding: MaasRidesharingAdItemBinding,
        payloads: List<Any>
    ) {
        binding.data = item
        item.distance?.let { distance ->
            binding.distance.text = FormatTools.formatDistance(binding.root.context, distance, true)
        }

        binding.brandIcon.apply {
            // The request targets the icon view itself, so Coil sets the logo on it once loading
            // finishes.
            context.imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(item.operator.logoUrl)
                    .target(this)
                    .build()
            )
        }
    }

}
