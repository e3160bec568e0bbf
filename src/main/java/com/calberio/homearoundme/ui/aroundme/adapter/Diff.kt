package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem

/** Categories of the around-me list are the same category; their contents, the same state. */
internal object Diff : DiffUtil.ItemCallback<CategoryItem.Mode>() {
    override fun areItemsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode) = oldItem.category == newItem.category
    override fun areContentsTheSame(oldItem: CategoryItem.Mode, newItem: CategoryItem.Mode) = oldItem == newItem
}
