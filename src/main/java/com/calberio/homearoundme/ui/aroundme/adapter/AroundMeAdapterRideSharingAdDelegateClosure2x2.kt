/*
 * Fills one ride sharing ad row each time the delegate binds an item. It sets the binding's data,
 * shows the ad name as the title and the capitalized ride sharing mode name as the description. It
 * then sends an asynchronous Coil request to draw the ad image into the icon view.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding
import com.calberio.model.core.data.transport.Modes

internal class AroundMeAdapterRideSharingAdDelegateClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<RideSharingAd, AroundMeBottomSheetItemRideSharingAdBinding>,
) : Function1<List<Any>, Unit> {
    /**
     * The payload list is ignored, so every bind, whether partial or full, redraws the whole row.
     */
    override fun invoke(it: List<Any>) {
        holder.binding.setData(holder.item)
        holder.binding.title.text = holder.item.name
        holder.binding.description.text =
            getCapitalizedModeName(Modes.RIDESHARING, holder.binding.icon.context.resources)
        val view: ImageView = holder.binding.icon
        val imageUrl = holder.item.imageUrl
        // Loads the ad image cropped to a circle, falling back to the ride sharing mode icon
        val loader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
        // This circular mode drawable replaces the image whenever the request fails.
        builder.error(getDrawableCircle(Modes.RIDESHARING, holder.binding.icon.context))
        builder.transformations(CircleCropTransformation())
        // The enqueue call returns at once, and the image shows up later.
        loader.enqueue(builder.data(imageUrl).target(view).build())
    }
}
