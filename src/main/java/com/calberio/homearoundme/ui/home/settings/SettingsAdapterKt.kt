/*
 * Builds the list adapter for the settings sheet, which shows three kinds of SettingsHomeItem
 * rows: enabled, divider and disabled. Each kind has its own delegate that inflates a view
 * binding. The adapter picks the delegate that matches each item's subtype. Enabled rows report
 * drag starts and delete taps, disabled rows report add taps, and dividers are only inflated.
 */
package com.calberio.homearoundme.ui.home.settings

import android.view.MotionEvent
import androidx.core.view.isVisible

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.core.util.views.setOnClickListenerDebounced
import com.calberio.homearoundme.data.model.settings.SettingsHomeItem
import com.calberio.homearoundme.databinding.BottomSheetSettingsItemDisabledBinding
import com.calberio.homearoundme.databinding.BottomSheetSettingsItemDividerBinding
import com.calberio.homearoundme.databinding.BottomSheetSettingsItemEnabledBinding

fun enabledSettingsAdapter(dragListener: OnStartDragListener, onRemoveClicked: (SettingsHomeItem) -> Unit): AsyncListDifferDelegationAdapter<SettingsHomeItem> {
    // New lists are diffed with DiffCallback. The caller's onRemoveClicked is also passed as the
    // add callback for disabled rows.
    return AsyncListDifferDelegationAdapter(
        DiffCallback(),
        enabledAdapterDelegate(dragListener, onRemoveClicked),
        dividerAdapterDelegate(),
        disabledAdapterDelegate(onRemoveClicked)
    )
}

fun enabledAdapterDelegate(dragListener: OnStartDragListener, onRemoveClicked: (SettingsHomeItem) -> Unit): AdapterDelegate<List<SettingsHomeItem>> =
    adapterDelegateViewBinding<SettingsHomeItem.Enabled, SettingsHomeItem, BottomSheetSettingsItemEnabledBinding>(
        { layoutInflater, root -> BottomSheetSettingsItemEnabledBinding.inflate(layoutInflater, root, false) }
    ) {
        // This is registered once per view holder rather than in bind. Because item is read at tap
        // time, the callback gets whichever item is bound then.
        binding.delete.setOnClickListenerDebounced {
            onRemoveClicked(item)
        }
        bind {
            binding.title.text = item.title.getString(context)
            // Items that are not removable hide the delete button, so they offer no delete tap.
            binding.delete.isVisible = item.removable
            // Touching the drag handle starts the reordering of this row
            binding.drag.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Passes this row's view holder so the listener can start dragging that row.
                    dragListener.onStartDrag(this)
                }
                // Returning false leaves the touch unconsumed, so the handle's other touch
                // handling still receives it.
                false
            }
        }
    }

/**
 * Dividers carry no data, so nothing is bound.
 */
fun dividerAdapterDelegate(): AdapterDelegate<List<SettingsHomeItem>> =
    adapterDelegateViewBinding<SettingsHomeItem.Divider, SettingsHomeItem, BottomSheetSettingsItemDividerBinding>(
        { layoutInflater, root -> BottomSheetSettingsItemDividerBinding.inflate(layoutInflater, root, false) }
    ) {
    }

fun disabledAdapterDelegate(onAddClicked: (SettingsHomeItem.Disabled) -> Unit): AdapterDelegate<List<SettingsHomeItem>> =
    adapterDelegateViewBinding<SettingsHomeItem.Disabled, SettingsHomeItem, BottomSheetSettingsItemDisabledBinding>(
        { layoutInflater, root -> BottomSheetSettingsItemDisabledBinding.inflate(layoutInflater, root, false) }
    ) {
        // As with the delete button, this is registered at creation and reads item at tap time.
        binding.add.setOnClickListenerDebounced {
            onAddClicked(item)
        }
        bind {
            binding.title.text = item.title.getString(context)
        }
    }
