/*
 * Fills in a Xiti tracking builder for the same detail screen. invoke sets chapter 1 to the
 * booking event value and chapter 2 to the item's brand name, in that order, on the builder it
 * receives.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

internal class CommercialBrandItemDetailFragmentInitViewWithDetailInfoClosure2x3x1x2(
    private val detailInfo: ItemDetailInfo
) : (XitiTrackBuilder) -> Unit {

    override fun invoke(xiti: XitiTrackBuilder) {
        xiti.apply {
            setChapter1(XitiEvents.BOOKING.value)
            setChapter2(detailInfo.brand.name)
        }
    }
}
