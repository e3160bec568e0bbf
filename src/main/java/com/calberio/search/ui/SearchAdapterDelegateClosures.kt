/*
 * Singleton function objects that supply the adapter delegates of the search list. Five of them
 * inflate the view binding of one row type: user position, search on map, place, header and no
 * result. The other two are the setup blocks run on a header or no-result view holder. Each object
 * holds no state, so the one shared instance can be handed to any delegate that needs that
 * factory.
 */
package com.calberio.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.databinding.SearchItemHeaderBinding
import com.calberio.search.databinding.SearchItemNoResultBinding
import com.calberio.search.databinding.SearchItemPlaceBinding
import com.calberio.search.databinding.SearchItemSearchMapBinding
import com.calberio.search.databinding.SearchItemUserPositionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal object SearchAdapterUserPositionDelegateClosure : (LayoutInflater, ViewGroup) -> SearchItemUserPositionBinding {
    /**
     * attachToParent is false because the RecyclerView adds the row to the parent itself. The
     * parent is still passed so the root's layout params are resolved against it.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = SearchItemUserPositionBinding.inflate(inflater, parent, false)
}

internal object SearchAdapterSearchMapDelegateClosure : (LayoutInflater, ViewGroup) -> SearchItemSearchMapBinding {
    /**
     * Same inflation rule as the user position row: the parent is used for layout params and the
     * row is not attached.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = SearchItemSearchMapBinding.inflate(inflater, parent, false)
}

internal object SearchAdapterPlaceDelegateClosure : (LayoutInflater, ViewGroup) -> SearchItemPlaceBinding {
    /**
     * Same inflation rule: the parent is used for layout params only, and the row is not attached.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = SearchItemPlaceBinding.inflate(inflater, parent, false)
}

internal object SearchAdapterHeaderDelegateClosure : (LayoutInflater, ViewGroup) -> SearchItemHeaderBinding {
    /**
     * The header binding made here is the one that SearchAdapterHeaderDelegateClosure2 later
     * writes the title into.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = SearchItemHeaderBinding.inflate(inflater, parent, false)
}

internal object SearchAdapterHeaderDelegateClosure2 :
        (AdapterDelegateViewBindingViewHolder<SearchItem.Header, SearchItemHeaderBinding>) -> Unit {
    /**
     * Runs once per created view holder, before any item is bound, so it only registers work and
     * does not read item.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SearchItem.Header, SearchItemHeaderBinding>) {
        // The bind block runs on each binding, when item holds the current header, and writes that
        // header's title into the row's title view.
        holder.bind { holder.binding.title.setText(holder.item.title) }
    }
}

internal object SearchAdapterNoResultDelegateClosure : (LayoutInflater, ViewGroup) -> SearchItemNoResultBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) = SearchItemNoResultBinding.inflate(inflater, parent, false)
}

/** The no-result row only shows its message. */
internal object SearchAdapterNoResultDelegateClosure2 :
        (AdapterDelegateViewBindingViewHolder<SearchItem.NoResult, SearchItemNoResultBinding>) -> Unit {
    /**
     * Returns without registering a bind block, so nothing item-specific is written into the row
     * when it is bound.
     */
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<SearchItem.NoResult, SearchItemNoResultBinding>) = Unit
}
