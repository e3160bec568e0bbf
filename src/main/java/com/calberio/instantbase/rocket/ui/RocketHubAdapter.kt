/*
 * Builds the RecyclerView adapter for the rocket hub list: a diffing adapter wraps one delegate
 * per RocketHubItem subtype, and each delegate inflates its view binding and binds that item.
 * Submitted lists are diffed with RocketHubDiffCallback, and each row is routed to the delegate
 * whose item type matches. Clickable rows pass their bound item to the shared onClickListener,
 * while header rows take the all-caps flag instead. The horizontal row nests a second diffing
 * adapter that reuses the average and big card delegates.
 */
package com.calberio.instantbase.rocket.ui

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.DefaultItem
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.LargeHeaderItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.instantbase.rocket.databinding.RocketCardAverageItemBinding
import com.calberio.instantbase.rocket.databinding.RocketCardBigItemBinding
import com.calberio.instantbase.rocket.databinding.RocketCardSmallItemBinding
import com.calberio.instantbase.rocket.databinding.RocketDefaultItemBinding
import com.calberio.instantbase.rocket.databinding.RocketHeaderItemBinding
import com.calberio.instantbase.rocket.databinding.RocketHorizontalRecyclerItemBinding
import com.calberio.instantbase.rocket.databinding.RocketLargeHeaderItemBinding

/**
 * Because the vararg follows a defaulted Boolean, a caller passing custom delegates positionally
 * must also pass headerTextAllCaps first, or else name customDelegates.
 */
fun rocketHubAdapter(
    onClickListener: (RocketHubItem) -> Unit,
    headerTextAllCaps: Boolean = false,
    vararg customDelegates: AdapterDelegate<List<RocketHubItem>>,
): AsyncListDifferDelegationAdapter<RocketHubItem> {

    // The library checks delegates in the order they were added and uses the first whose item type
    // matches, so the custom delegates spread last only receive items that none of the seven
    // built-in delegates accept.
    return AsyncListDifferDelegationAdapter(
        RocketHubDiffCallback,
        headerDelegate(headerTextAllCaps),
        defaultDelegate(onClickListener),
        cardAverageDelegate(onClickListener),
        cardBigDelegate(onClickListener),
        horizontalScrollDelegate(onClickListener),
        cardSmallDelegate(onClickListener),
        largeHeaderDelegate(headerTextAllCaps),
        *customDelegates
    )
}

/**
 * Delegate Header Item
 */
private fun headerDelegate(headerTextAllCaps: Boolean = false): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<HeaderItem, RocketHubItem, RocketHeaderItemBinding>(
        RocketHubAdapterHeaderDelegateClosure,
        layoutInflater = RocketHubAdapterHeaderDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        // The flag is captured when the delegate is created, so every header in one adapter gets
        // the same caps setting; the bind block runs on every onBindViewHolder.
        bind(RocketHubAdapterHeaderDelegateClosure2x1(this, headerTextAllCaps))
    }

/**
 * Delegate Large Header Item
 */
private fun largeHeaderDelegate(headerTextAllCaps: Boolean = false): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<LargeHeaderItem, RocketHubItem, RocketLargeHeaderItemBinding>(
        RocketHubAdapterLargeHeaderDelegateClosure,
        layoutInflater = RocketHubAdapterLargeHeaderDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        // Takes the same headerTextAllCaps value as the small header, so both header kinds in one
        // adapter share the setting.
        bind(RocketHubAdapterLargeHeaderDelegateClosure2x1(this, headerTextAllCaps))
    }

/**
 * Delegate Default Item
 */
private fun defaultDelegate(onClickListener: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<DefaultItem, RocketHubItem, RocketDefaultItemBinding>(
        RocketHubAdapterDefaultDelegateClosure,
        layoutInflater = RocketHubAdapterDefaultDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        // The listener is set once per view holder but reads item when clicked, so after recycling
        // it reports the item currently bound, not the one bound first.
        binding.rootView.setOnClickListener { onClickListener(item) }
        bind(RocketHubAdapterDefaultDelegateClosure2x2(this))
    }

/**
 * Delegate Small card item
 */
private fun cardSmallDelegate(onClickListener: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<CardItem.Small, RocketHubItem, RocketCardSmallItemBinding>(
        RocketHubAdapterCardSmallDelegateClosure,
        layoutInflater = RocketHubAdapterCardSmallDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        binding.rootView.setOnClickListener { onClickListener(item) }
        bind(RocketHubAdapterCardSmallDelegateClosure2x2(this))
    }

/**
 * Delegate Average card item
 */
private fun cardAverageDelegate(onClickListener: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> {
    return adapterDelegateViewBinding<CardItem.Average, RocketHubItem, RocketCardAverageItemBinding>(
        RocketHubAdapterCardAverageDelegateClosure,
        layoutInflater = RocketHubAdapterCardAverageDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        binding.rootView.setOnClickListener { onClickListener(item) }
        // Card size is computed lazily, on first bind
        val cardSize = lazy(RocketHubAdapterCardAverageDelegateCardSizeClosure2x2(this, 7))
        bind(RocketHubAdapterCardAverageDelegateClosure2x2(this, cardSize))
    }
}

/**
 * Delegate Big card item
 */
private fun cardBigDelegate(onClickListener: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<CardItem.Big, RocketHubItem, RocketCardBigItemBinding>(
        RocketHubAdapterCardBigDelegateClosure,
        layoutInflater = RocketHubAdapterCardBigDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        binding.rootView.setOnClickListener { onClickListener(item) }
        bind(RocketHubAdapterCardBigDelegateClosure2x2(this))
    }

/**
 * Delegate Horizontal scroll item
 */
private fun horizontalScrollDelegate(onClickListener: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<HorizontalRecyclerItem, RocketHubItem, RocketHorizontalRecyclerItemBinding>(
        RocketHubAdapterHorizontalScrollDelegateClosure,
        layoutInflater = RocketHubAdapterHorizontalScrollDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
    ) {
        // Created once per horizontal view holder rather than per bind, so rebinding reuses the
        // same inner adapter; that adapter only has the average and big card delegates, and its
        // clicks go to the same outer onClickListener.
        val adapter = horizontalCardsAdapter(onClickListener)
        bind(RocketHubAdapterHorizontalScrollDelegateClosure2x1(this, adapter))
    }

/**
 * Card Adapters
 */
private fun horizontalCardsAdapter(onClickListener: (RocketHubItem) -> Unit): AsyncListDifferDelegationAdapter<RocketHubItem> =
    AsyncListDifferDelegationAdapter(
        RocketHubDiffCallback,
        cardAverageDelegate(onClickListener),
        cardBigDelegate(onClickListener)
    )
