/*
 * Builds the bindings and fills the rows of the road-alert subscriptions list. The empty,
 * not-signed-in and error rows share one message layout and differ only in the string they set.
 */
package com.calberio.feature.transport.roadalerts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.RoadalertItemLocationBinding
import com.calberio.feature.transport.databinding.RoadalertItemMessageBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Inflated with attachToParent false, since the RecyclerView adds the holder's view itself.
 */
val locationBindingFactory: (LayoutInflater, ViewGroup) -> RoadalertItemLocationBinding =
    { inflater, parent -> RoadalertItemLocationBinding.inflate(inflater, parent, false) }

private val messageBindingFactory: (LayoutInflater, ViewGroup) -> RoadalertItemMessageBinding =
    { inflater, parent -> RoadalertItemMessageBinding.inflate(inflater, parent, false) }
/**
 * All three names point to the same factory object.
 */
val emptyBindingFactory = messageBindingFactory
val notLoggedBindingFactory = messageBindingFactory
val genericErrorBindingFactory = messageBindingFactory

/** Shows a place: its name, its address and whether its alerts are on. */
fun locationItemBinder(holder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.Location, RoadalertItemLocationBinding>) =
    with(holder) {
        binding.name.text = item.subscription.name
        // A null address becomes an empty string, so a reused row drops the text of the place it
        // showed before.
        binding.address.text = item.subscription.address.orEmpty()
        // Set on every bind, because a recycled switch would otherwise keep the state of its last
        // place.
        binding.value.isChecked = item.subscription.enabled
    }

/**
 * Each binder is a lambda with the holder as receiver, so binding and item are in scope without a
 * prefix.
 */
val emptyBinder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.Empty, RoadalertItemMessageBinding>.() -> Unit =
    { binding.message.setText(R.string.roadalerts_empty) }

val notLoggedBinder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.NotLogged, RoadalertItemMessageBinding>.() -> Unit =
    { binding.message.setText(R.string.roadalerts_not_logged) }

val genericErrorBinder: AdapterDelegateViewBindingViewHolder<SubscriptionItem.GenericError, RoadalertItemMessageBinding>.() -> Unit =
    { binding.message.setText(R.string.roadalerts_error) }
