/*
 * Builds the list adapter for network plans and sends each NetworkPlan item to one of three
 * delegates by its subtype: a no-result placeholder, a group row or a plan row. Group and plan
 * rows pass the bound item to caller-supplied click callbacks. Plan rows build an info line from
 * the plan's URL suffix, size and last-modified time. While an item is downloading, the row shows
 * a downloading view in place of its action icon.
 */
package com.calberio.feature.transport.networkplans.ui

import android.view.ViewPropertyAnimator
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.PlanGroupItemBinding
import com.calberio.feature.transport.databinding.PlanSingleItemBinding
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.`is`.android.sharedextensions.asTimestampToDate
import com.`is`.android.sharedextensions.setNullIfBlank
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * List updates are diffed with NetworkPlansItemDiff before they reach the delegates, so items must
 * be submitted as new lists.
 */
internal fun networkPlansAdapter(
    onGroupItemClick: (NetworkPlan.GroupItem) -> Unit,
    onPlanItemClick: (NetworkPlan.PlanItem) -> Unit
): AsyncListDifferDelegationAdapter<NetworkPlan> =
    AsyncListDifferDelegationAdapter(NetworkPlansItemDiff(), noResultDelegate(), groupDelegate(onGroupItemClick), planDelegate(onPlanItemClick))

internal fun noResultDelegate(): AdapterDelegate<List<NetworkPlan>> {
    return adapterDelegateViewBinding<NetworkPlan.NoResult, NetworkPlan, ViewBinding>(
        { inflater, parent -> inflater.noResultBinding(parent) }
    ) {}
}

internal fun groupDelegate(onClickListener: (NetworkPlan.GroupItem) -> Unit): AdapterDelegate<List<NetworkPlan>> {
    return adapterDelegateViewBinding<NetworkPlan.GroupItem, NetworkPlan, PlanGroupItemBinding>(
        { inflater, parent -> PlanGroupItemBinding.inflate(inflater, parent, false) }
    ) {
        binding.root.setOnClickListener { onClickListener(item) }
        bind(groupBindAction())
    }
}

internal fun planDelegate(onClickListener: (NetworkPlan.PlanItem) -> Unit): AdapterDelegate<List<NetworkPlan>> {
    return adapterDelegateViewBinding<NetworkPlan.PlanItem, NetworkPlan, PlanSingleItemBinding>(
        { inflater, parent -> PlanSingleItemBinding.inflate(inflater, parent, false) }
    ) {
        // Each view holder keeps one animator across rebinds, so a new click can cancel the nudge
        // still running from an earlier one.
        var ongoingAnimation: ViewPropertyAnimator? = null

        // Short down-and-back nudge of the action icon as click feedback
        fun animateLoad() {
            ongoingAnimation?.cancel()
            ongoingAnimation = binding.planSingleItemDownloadOrView.animate()
                .translationYBy(10f)
                .setDuration(30)
                .withEndAction {
                    binding.planSingleItemDownloadOrView.animate()
                        .translationYBy(-10f)
                        .setDuration(30)
                }
        }

        binding.root.setOnClickListener {
            onClickListener(item)
            animateLoad()
        }
        bind {
            // Takes the text after the last dot, so "plans/map.pdf" gives "pdf", which is shown in
            // upper case.
            val format = item.plan.url.split(".").lastOrNull()

            // Megabytes become a truncated kilobyte count. For example, 0.5 becomes 500 and takes
            // the kilobyte branch, while 2.3 becomes 2300 and takes the megabyte branch with the
            // unconverted 2.3.
            val sizeInKo = item.plan.sizeInMb?.times(1000)?.toInt()
            val sizeText = when (sizeInKo) {
                null -> getString(R.string.empty)
                in 0..999 -> getString(R.string.size_kilobytes, sizeInKo.toString())
                else -> getString(R.string.size_megabytes, item.plan.sizeInMb!!)
            }

            val lastModifiedText = item.plan.lastModifiedAt
                ?.asTimestampToDate()
                ?.let { SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it) }

            // Downloading fades the icon out and swaps in the downloading view only when the fade
            // ends. Otherwise the icon is made visible before its alpha is animated back to 1,
            // because an earlier fade may have hidden it.
            if (item.downloading) {
                binding.planSingleItemDownloadOrView.animate().alpha(0f)
                    .withEndAction {
                        binding.planSingleItemDownloadOrView.isVisible = false
                        binding.planSingleItemDownloading.isVisible = true
                    }
            } else {
                binding.planSingleItemDownloading.isVisible = false
                binding.planSingleItemDownloadOrView.isVisible = true
                binding.planSingleItemDownloadOrView.animate().alpha(1f)
            }

            // A saved file name switches the icon from download to view.
            binding.planSingleItemDownloadOrView.setImageResource(
                if (item.plan.savedFileName == null) R.drawable.ic_baseline_vertical_align_bottom_24
                else R.drawable.ic_baseline_visibility_24
            )

            // Null parts are dropped before joining, so a plan with no date yields just "PDF -
            // size".
            binding.planSingleItemInfo.text = listOfNotNull(
                format?.uppercase(Locale.getDefault()), sizeText.setNullIfBlank(), lastModifiedText.setNullIfBlank()
            )
                .joinToString(" - ")

            binding.planSingleItemName.text = item.plan.label
        }
    }
}
