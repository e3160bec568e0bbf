/*
 * Builds a list adapter for subscription items that hands each item to one of four view-binding
 * delegates: clickable location rows and three state rows for empty, not-logged and generic-error
 * cases. Only location rows report clicks back through the given callback.
 */
package com.calberio.feature.transport.roadalerts.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.feature.transport.databinding.RoadalertItemLocationBinding

/**
 * List updates are diffed by AsyncListDiffer using SubscriptionItemCallback.
 */
fun subscriptionAdapter(
    onClick: (SubscriptionItem.Location) -> Unit,
): AsyncListDifferDelegationAdapter<SubscriptionItem> = AsyncListDifferDelegationAdapter(
    SubscriptionItemCallback(),
    locationDelegate(onClick),
    emptyDelegate(),
    notLoggedDelegate(),
    genericErrorDelegate(),
)

/**
 * Listeners are attached once per created view holder but read item when clicked, so a recycled
 * row reports the item currently bound to it.
 */
fun locationDelegate(
    onClick: (SubscriptionItem.Location) -> Unit,
): AdapterDelegate<List<SubscriptionItem>> =
    adapterDelegateViewBinding<SubscriptionItem.Location, SubscriptionItem, RoadalertItemLocationBinding>(
        locationBindingFactory
    ) {
        // Both the row and its switch forward the click to the caller
        binding.container.setOnClickListener { onClick(item) }
        binding.value.setOnClickListener { onClick(item) }
        // Runs on every bind, unlike the listener setup above.
        bind { locationItemBinder(this) }
    }

fun emptyDelegate(): AdapterDelegate<List<SubscriptionItem>> = adapterDelegateViewBinding(
    emptyBindingFactory,
    block = emptyBinder
)

fun genericErrorDelegate(): AdapterDelegate<List<SubscriptionItem>> = adapterDelegateViewBinding(
    genericErrorBindingFactory,
    block = genericErrorBinder
)

fun notLoggedDelegate(): AdapterDelegate<List<SubscriptionItem>> = adapterDelegateViewBinding(
    notLoggedBindingFactory,
    block = notLoggedBinder
)
