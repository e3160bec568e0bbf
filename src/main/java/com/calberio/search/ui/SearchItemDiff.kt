/*
 * Lets DiffUtil compare search lists through SearchItem: isTheSameAs decides row identity, and
 * hasTheSameContentAs decides whether a kept row needs rebinding.
 */
package com.calberio.search.ui

import androidx.recyclerview.widget.DiffUtil
import com.calberio.search.data.place.model.SearchItem

class SearchItemDiff : DiffUtil.ItemCallback<SearchItem>() {
    override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean = oldItem.isTheSameAs(newItem)

    override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean = oldItem.hasTheSameContentAs(newItem)
}
