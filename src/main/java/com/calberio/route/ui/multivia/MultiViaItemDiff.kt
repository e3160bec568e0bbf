/*
 * Matches multi-via rows between two lists for DiffUtil.
 */
package com.calberio.route.ui.multivia

import androidx.recyclerview.widget.DiffUtil

class MultiViaItemDiff : DiffUtil.ItemCallback<MultiViaItem>() {
    /**
     * Two steps at the same index and of the same kind count as one row even after a rename, so
     * DiffUtil rebinds that row in place.
     */
    override fun areItemsTheSame(oldItem: MultiViaItem, newItem: MultiViaItem): Boolean =
        oldItem == newItem || (oldItem is MultiViaItem.Step && newItem is MultiViaItem.Step && oldItem.index == newItem.index && oldItem.isFirstItem == newItem.isFirstItem)

    override fun areContentsTheSame(oldItem: MultiViaItem, newItem: MultiViaItem): Boolean = oldItem == newItem
}
