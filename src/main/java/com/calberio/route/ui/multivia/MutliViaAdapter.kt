/*
 * Builds a RecyclerView adapter for a route's via points, with one row per Step plus an AddStep
 * row that invites adding another stop. Both row kinds inflate the same step layout and differ
 * only in text, pin icon and remove-button visibility. Clicks are passed to the three callbacks,
 * and list updates are diffed with MultiViaItemDiff.
 */
package com.calberio.route.ui.multivia

import android.graphics.Typeface
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.route.R
import com.calberio.route.databinding.MultiviaStepItemBinding

fun multiViaAdapter(
    onViaItemClick: (MultiViaItem.Step) -> Unit,
    onRemoveViaItemClick: (MultiViaItem.Step) -> Unit,
    onAddViaItemClick: (MultiViaItem.AddStep) -> Unit,
) =
    AsyncListDifferDelegationAdapter(
        MultiViaItemDiff(),
        stepDelegate(onViaItemClick, onRemoveViaItemClick),
        addStepDelegate(onAddViaItemClick)
    )

fun stepDelegate(
    onViaItemClick: (MultiViaItem.Step) -> Unit,
    onRemoveViaItemClick: (MultiViaItem.Step) -> Unit,
): AdapterDelegate<List<MultiViaItem>> = adapterDelegateViewBinding<MultiViaItem.Step, MultiViaItem, MultiviaStepItemBinding>({ layoutInflater, root ->
    MultiviaStepItemBinding.inflate(layoutInflater, root, false)
}) {
    // Listeners are attached once per view holder, but `item` is read when the click happens, so
    // they always report the currently bound item.
    binding.root.setOnClickListener { onViaItemClick(item) }
    binding.viaRemove.setOnClickListener { onRemoveViaItemClick(item) }
    bind {
        with(binding) {
            viaStep.text = item.name
            info.isVisible = false
            // The first item is the start point, so it gets the start pin and cannot be removed.
            if (item.isFirstItem) {
                viaPointer.setImageResource(R.drawable.ic_multivia_start_pin)
                viaRemove.isVisible = false
            } else {
                viaPointer.setImageResource(R.drawable.ic_multivia_via_pin)
                viaRemove.isVisible = true
            }
        }
    }
}

fun addStepDelegate(
    onClickListener: (MultiViaItem.AddStep) -> Unit
): AdapterDelegate<List<MultiViaItem>> =
    adapterDelegateViewBinding<MultiViaItem.AddStep, MultiViaItem, MultiviaStepItemBinding>({ layoutInflater, root ->
        MultiviaStepItemBinding.inflate(layoutInflater, root, false)
    }) {
        binding.root.setOnClickListener { onClickListener(item) }
        bind {
            with(binding) {
                viaStep.setText(R.string.multivia_add_step)
                // Reuses the view's current typeface and only adds the italic style.
                viaStep.setTypeface(viaStep.typeface, Typeface.ITALIC)
                info.isVisible = false
                viaRemove.isVisible = false
                viaPointer.setImageResource(R.drawable.ic_multivia_via_pin_empty)
            }
        }
    }
