/*
 * Sets up a tracking event inside the builder's xiti block as a page-type event in the legals
 * chapter, with ticketing turned off.
 */
package com.calberio.menu.menu

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents

internal object MenuFragmentResolveTargetClosure : Function1<TrackBuilder, Unit> {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti {
            ticketing = false
            type = XitiEvents.TYPE_PAGE.value
            chapter1 = XitiChapters.LEGALS.value
        }
    }
}
