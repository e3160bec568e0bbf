/*
 * Builds the search-results RecyclerView adapter, which picks a view-binding delegate for each
 * SearchItem by its type and forwards taps to the caller's callbacks. Submitted lists are diffed
 * with SearchItemDiff off the main thread. Each delegate sets its click listeners once, when its
 * view holder is created, and reads the bound item only when a click happens.
 */
package com.calberio.search.ui

import android.content.Context
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.databinding.SearchItemPlaceBinding
import com.calberio.search.databinding.SearchItemSearchMapBinding
import com.calberio.search.databinding.SearchItemUserPositionBinding

/**
 * If no delegate accepts an item in the submitted list, the delegation library throws when
 * binding, so every SearchItem subtype that can appear needs one here.
 */
fun searchAdapter(
    context: Context,
    onClick: (SearchItem) -> Unit,
    onRecentItemMenuClick: (SearchItem.Place) -> Unit,
    onDeleteFavoriteItemMenuClick: (SearchItem.Place) -> Unit,
) = AsyncListDifferDelegationAdapter(
    SearchItemDiff(),
    userPositionDelegate(onClick),
    searchMapDelegate(onClick),
    headerDelegate(),
    noResultDelegate(),
    placeDelegate(context, onClick, onRecentItemMenuClick, onDeleteFavoriteItemMenuClick),
)

fun userPositionDelegate(onClickListener: (SearchItem) -> Unit) =
    adapterDelegateViewBinding<SearchItem.UserPosition, SearchItem, SearchItemUserPositionBinding>(
        SearchAdapterUserPositionDelegateClosure
    ) {
        // Because item is read at click time, a recycled holder reports the item it is bound to
        // now, not the one it was created for.
        binding.rootView.setOnClickListener { onClickListener(item) }
    }

fun searchMapDelegate(onClickListener: (SearchItem) -> Unit) =
    adapterDelegateViewBinding<SearchItem.SearchMap, SearchItem, SearchItemSearchMapBinding>(
        SearchAdapterSearchMapDelegateClosure
    ) {
        binding.rootView.setOnClickListener { onClickListener(item) }
    }

fun headerDelegate(): AdapterDelegate<List<SearchItem>> =
    adapterDelegateViewBinding(
        SearchAdapterHeaderDelegateClosure,
        block = SearchAdapterHeaderDelegateClosure2,
    )

fun noResultDelegate(): AdapterDelegate<List<SearchItem>> =
    adapterDelegateViewBinding(
        SearchAdapterNoResultDelegateClosure,
        block = SearchAdapterNoResultDelegateClosure2,
    )

/**
 * Every Place row passes a row tap to onClickListener, but the more button's result depends on
 * item.context.
 */
fun placeDelegate(
    context: Context,
    onClickListener: (SearchItem) -> Unit,
    onRecentItemMenuClick: (SearchItem.Place) -> Unit,
    onDeleteFavoriteItemMenuClick: (SearchItem.Place) -> Unit,
) = adapterDelegateViewBinding<SearchItem.Place, SearchItem, SearchItemPlaceBinding>(
    SearchAdapterPlaceDelegateClosure
) {
    binding.rootView.setOnClickListener { onClickListener(item) }
    // The menu action depends on where the place comes from; server results have none
    binding.more.setOnClickListener {
        when (item.context) {
            SearchItem.Place.Context.Recent -> onRecentItemMenuClick(item)
            is SearchItem.Place.Context.Favorite -> if (item.canBeDeleted) onDeleteFavoriteItemMenuClick(item)
            SearchItem.Place.Context.Server -> Unit
        }
    }
    // Unlike the listeners above, work passed to bind runs on every bind, so per-item content is
    // refreshed here each time a holder is reused.
    bind(SearchAdapterPlaceDelegateClosure2x3(this, context))
}
