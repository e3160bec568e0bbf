package com.calberio.feature.transport.roadalerts.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfoSubscription

/** The rows of the road-alert subscriptions screen. */
sealed class SubscriptionItem {
    /** A place that the user follows, with the switch of its alerts. */
    data class Location(val subscription: TrafficInfoSubscription) : SubscriptionItem()

    /** The user follows no place. */
    object Empty : SubscriptionItem()

    /** No user is signed in: the subscriptions are those of an account. */
    object NotLogged : SubscriptionItem()

    /** The subscriptions could not be had. */
    object GenericError : SubscriptionItem()
}

class SubscriptionItemCallback : DiffUtil.ItemCallback<SubscriptionItem>() {
    override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean =
        if (oldItem is SubscriptionItem.Location && newItem is SubscriptionItem.Location) {
            oldItem.subscription.id == newItem.subscription.id
        } else {
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean = oldItem == newItem
}
