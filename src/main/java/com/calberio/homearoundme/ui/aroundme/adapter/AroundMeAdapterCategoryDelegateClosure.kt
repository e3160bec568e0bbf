/*
 * Inflates the row that holds the category list and gives that inner list its layout manager.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding

internal object AroundMeAdapterCategoryDelegateClosure : (LayoutInflater, ViewGroup) -> AroundMeBottomSheetItemCategoryRecyclerViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): AroundMeBottomSheetItemCategoryRecyclerViewBinding =
        AroundMeBottomSheetItemCategoryRecyclerViewBinding.inflate(inflater, parent, false).apply {
            // The list is horizontal and not reversed, so the categories scroll sideways in the
            // order given, with the first at the start.
            categoryRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(parent.context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        }
}
