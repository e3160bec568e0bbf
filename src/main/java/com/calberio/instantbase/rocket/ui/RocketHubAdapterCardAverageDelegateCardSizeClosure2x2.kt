package com.calberio.instantbase.rocket.ui

import com.calberio.core.feature.rocket.CardItem
import com.calberio.instantbase.rocket.databinding.RocketCardAverageItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.`is`.android.sharedextensions.dp2px

/** The side of an average card: two squares side by side across the screen, [margin] dp around each. */
internal class RocketHubAdapterCardAverageDelegateCardSizeClosure2x2(
    private val holder: AdapterDelegateViewBindingViewHolder<CardItem.Average, RocketCardAverageItemBinding>,
    private val margin: Int,
) : () -> Int {
    override fun invoke(): Int =
        (holder.context.resources.displayMetrics.widthPixels - holder.context.dp2px(margin * 6)) / 2
}
