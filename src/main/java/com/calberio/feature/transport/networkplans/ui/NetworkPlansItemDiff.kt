/*
 * Tells DiffUtil which rows of two successive plan lists are the same row.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.recyclerview.widget.DiffUtil
import com.calberio.feature.transport.networkplans.domain.NetworkPlan

/** Rows are the same when they show the same group or the same plan file. */
internal class NetworkPlansItemDiff : DiffUtil.ItemCallback<NetworkPlan>() {

    /**
     * A group row and a plan row never match. Any pair other than group–group or plan–plan is
     * compared by identity, so the single NoResult object matches itself.
     */
    override fun areItemsTheSame(oldItem: NetworkPlan, newItem: NetworkPlan): Boolean = when {
        oldItem is NetworkPlan.GroupItem && newItem is NetworkPlan.GroupItem ->
            oldItem.source == newItem.source && oldItem.name == newItem.name
        oldItem is NetworkPlan.PlanItem && newItem is NetworkPlan.PlanItem -> oldItem.plan.url == newItem.plan.url
        else -> oldItem === newItem
    }

    /**
     * Uses data class equality. A plan row whose downloading flag flips keeps its url, so it is
     * the same row with changed contents and is rebound in place rather than removed and inserted.
     */
    override fun areContentsTheSame(oldItem: NetworkPlan, newItem: NetworkPlan): Boolean = oldItem == newItem
}
