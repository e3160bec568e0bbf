/*
 * Fills one info row's two text views from the holder's current item, resolving both texts with
 * the holder's context.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding
import java.util.Locale

// Binds title and value of the item, each with its first letter in title case.
internal class CommercialBrandItemDetailAdapterVehicleDelegateClosure2x1 internal constructor(
    private val holder: AdapterDelegateViewBindingViewHolder<DetailInfoItem, CarVehicleDetailInfoItemBinding>
) : (List<Any>) -> Unit {
    /**
     * Payloads are ignored, so a partial rebind rewrites both texts in full.
     */
    override fun invoke(payloads: List<Any>) {
            holder.binding.title.text =
                holder.item.title.getString(holder.context).toString()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

            holder.binding.description.text =
                holder.item.value.getString(holder.context).toString()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}
