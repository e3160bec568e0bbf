package com.calberio.instantbase.rocket.ui

import androidx.recyclerview.widget.DiffUtil
import com.calberio.core.feature.rocket.RocketHubItem

/** Items are the same when they show the same thing (kind and id), unchanged when equal. */
internal object RocketHubDiffCallback : DiffUtil.ItemCallback<RocketHubItem>() {
    override fun areItemsTheSame(oldItem: RocketHubItem, newItem: RocketHubItem) = oldItem.isTheSameAs(newItem)

    override fun areContentsTheSame(oldItem: RocketHubItem, newItem: RocketHubItem) = oldItem.hasTheSameContentAs(newItem)
}
