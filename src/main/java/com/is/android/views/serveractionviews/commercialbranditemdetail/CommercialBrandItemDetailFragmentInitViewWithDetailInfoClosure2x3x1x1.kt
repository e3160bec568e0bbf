/*
 * Supplies the tags for a batch tracking event on the booking detail screen. One tag carries the
 * item's brand name under the MSP event key, and the other sets the context to book detail. Both
 * tags are passed to setTags together as a two-element list.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.trackbuilder.BatchTrackBuilder

internal class CommercialBrandItemDetailFragmentInitViewWithDetailInfoClosure2x3x1x1(
    private val detailInfo: ItemDetailInfo
) : (BatchTrackBuilder) -> Unit {

    override fun invoke(batch: BatchTrackBuilder) {
        batch.setTags(
            listOf(
                BaseTag(Events.MSP.value, detailInfo.brand.name),
                BaseTag(Events.CONTEXT.value, Events.CONTEXT_BOOK_DETAIL.value)
            )
        )
    }
}
