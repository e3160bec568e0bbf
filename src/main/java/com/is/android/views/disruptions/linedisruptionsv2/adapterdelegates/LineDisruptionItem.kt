/*
 * The rows of a line's disruptions list, together with the DiffUtil callback that tells
 * RecyclerView which rows moved and which changed.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.domain.disruptions.LinesDisruption

/** A row of a line's disruptions list. */
sealed class LineDisruptionItem {
    data class Disruption(val disruption: LinesDisruption) : LineDisruptionItem()
    data class Header(val label: String) : LineDisruptionItem()
    object Empty : LineDisruptionItem()
}

class LineDisruptionItemDiffer : DiffUtil.ItemCallback<LineDisruptionItem>() {
    /**
     * Two disruptions with the same id count as the same row even if their other fields differ, so
     * a change shows as an update rather than a remove and an insert. Headers match by label, and
     * Empty matches only itself.
     */
    override fun areItemsTheSame(oldItem: LineDisruptionItem, newItem: LineDisruptionItem): Boolean =
        if (oldItem is LineDisruptionItem.Disruption && newItem is LineDisruptionItem.Disruption) oldItem.disruption.id == newItem.disruption.id
        else oldItem == newItem

    /**
     * Data-class equality means that any field change to a row gets it rebound.
     */
    override fun areContentsTheSame(oldItem: LineDisruptionItem, newItem: LineDisruptionItem): Boolean = oldItem == newItem
}
