package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem

/** Lines of an item's information are the same line when they have the same title. */
object CarDetailInfoDiffCallback : DiffUtil.ItemCallback<DetailInfoItem>() {
    override fun areItemsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem) = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: DetailInfoItem, newItem: DetailInfoItem) = oldItem == newItem
}
