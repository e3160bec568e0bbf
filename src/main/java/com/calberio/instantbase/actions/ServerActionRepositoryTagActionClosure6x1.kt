/*
 * Fills a Xiti track builder as an event filed under the route, detail and car-sharing chapters,
 * as a stateless function object that can be reused for each track.
 */
package com.calberio.instantbase.actions

import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

internal object ServerActionRepositoryTagActionClosure6x1 : (XitiTrackBuilder) -> Unit {
    override fun invoke(xiti: XitiTrackBuilder) {
        xiti.type = XitiEvents.TYPE_EVENT.value
        xiti.chapter1 = XitiChapters.ROUTE.value
        xiti.chapter2 = XitiChapters.DETAIL.value
        xiti.chapter3 = XitiChapters.CARSHARING.value
    }
}
