package com.calberio.route.ui.result

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calberio.route.data.journey.model.JourneyItem

/** The rows of the results: a journey is the same row when it is the same journey. */
object AroundMeDiffCallback : DiffUtil.ItemCallback<JourneyItem>() {
    override fun areItemsTheSame(oldItem: JourneyItem, newItem: JourneyItem): Boolean =
        if (oldItem is JourneyItem.Result.Route && newItem is JourneyItem.Result.Route) oldItem.journey.id == newItem.journey.id
        else oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: JourneyItem, newItem: JourneyItem): Boolean = oldItem == newItem
}
