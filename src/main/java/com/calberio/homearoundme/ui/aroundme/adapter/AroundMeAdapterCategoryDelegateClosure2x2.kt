/*
 * Binds the categories row: its inner list gets the category adapter, which is then given the
 * modes of the row's item.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding

/** The categories row shows the categories of the item in [categoryAdapter]. */
internal class AroundMeAdapterCategoryDelegateClosure2x2(
    private val categoryAdapter: AsyncListDifferDelegationAdapter<CategoryItem.Mode>,
    private val holder: AdapterDelegateViewBindingViewHolder<CategoryItem, AroundMeBottomSheetItemCategoryRecyclerViewBinding>,
) : Function1<List<Any>, Unit> {
    override fun invoke(it: List<Any>) {
        // The adapter is set only when the list holds another one, so binding the same row again
        // does not set it anew.
        if (holder.binding.categoryRecyclerView.adapter !== categoryAdapter) {
            holder.binding.categoryRecyclerView.adapter = categoryAdapter
        }
        // The items go through the adapter's list differ, which works out the changes from the
        // former list.
        categoryAdapter.items = holder.item.modes
    }
}
