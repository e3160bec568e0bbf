/*
 * Builds a list adapter for ItemDetailInfo entries that compares items off the main thread with
 * DiffCallback and renders each one through a single view-binding delegate. The delegate sets up
 * the info-icon click once per view holder. On every bind it loads an icon, shows or hides the
 * optional text sections depending on whether their values are null, attaches a nested fragment
 * when the item names one, and fills an inner vehicle list. The caller provides the click handler
 * and the NavigationFragment whose child fragment manager hosts those nested fragments.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.`is`.android.databinding.ItemDetailLayoutBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder

fun itemDetailAdapter(
    onOperatorIconClick : (Action) -> Unit,
    fragment : NavigationFragment
) = AsyncListDifferDelegationAdapter(
    DiffCallback<ItemDetailInfo>(),
    itemDetailDelegate(onOperatorIconClick, fragment)
)


private fun itemDetailDelegate(
    onOperatorIconClick : (Action) -> Unit,
    fragment : NavigationFragment
) = adapterDelegateViewBinding<ItemDetailInfo, ItemDetailInfo, ItemDetailLayoutBinding>(
    { layoutInflater, root -> ItemDetailLayoutBinding.inflate(layoutInflater, root, false) }
) {

    // This runs once when the view holder is created but reads `item` at click time, so it acts on
    // whichever item is currently bound and does nothing when that item has no infoAction.
    binding.infoIcon.setOnClickListener {
        item.infoAction?.let {
            onOperatorIconClick(it)
        }
    }

    bind {
        binding.run {
            // Prefer the item's own icon, fall back to the brand logo
            item.iconUrl?.let {
                operatorIcon.run {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(it)
                            .target(this)
                            .build()
                    )
                }
            } ?: run {
                // When iconUrl is null, brand.logoUrl is loaded into the same view, so the icon
                // view always gets a request.
                operatorIcon.run {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(item.brand.logoUrl)
                            .target(this)
                            .build()
                    )
                }
            }
            title.run {
                visibility = if (item.name == null) View.GONE else View.VISIBLE
                text = item.name
            }
            description.run {
                visibility = if (item.description == null) View.GONE else View.VISIBLE
                text = item.description?.getString(context = this@adapterDelegateViewBinding.context)
            }
            liveRealTimeDescription.run {
                visibility =
                    if (item.liveRealTimeDescription == null) View.GONE else View.VISIBLE
                item.liveRealTimeDescription?.let { setSchedule(RealTimeStatus.DISPLAYINFO, it, null, null, false) }
            }

            detailedDescriptionTitle.visibility =
                if (item.detailedDescription == null) View.GONE else View.VISIBLE
            detailedDescription.text = item.detailedDescription
            item.infoAction?.let { infoIcon.apply {
                visibility = View.VISIBLE
                isFocusable = true
            }} ?: run {
                infoIcon.visibility = View.GONE
            }
            // A new inner adapter is made on every bind, so rebinding replaces the whole vehicle
            // list instead of diffing it.
            val adapter = infoVehicleAdapter()
            recyclerView.adapter = adapter
            // When fragmentClass is null nothing is built here.
            item.fragmentClass?.let {
                NestedFragmentBuilder(fragment.childFragmentManager, false)
                    .apply { this.fragment(it, detailFragmentContainer.id) }
                    .build()
            }
            // The items are handed over in a post, so they arrive after the current layout pass,
            // once the new adapter is attached.
            root.post {
                adapter.setItems(item.infoList)
            }
        }
    }
}
