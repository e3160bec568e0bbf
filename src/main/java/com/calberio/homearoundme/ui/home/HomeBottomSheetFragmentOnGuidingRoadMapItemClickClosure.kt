/*
 * Records a guidance tap in the home bottom sheet using one TrackBuilder. It sends, in this order,
 * a Mixpanel event, a batch event tagged with the guidance type, and a Xiti hit whose chapter1 is
 * the widget value.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag

internal object HomeBottomSheetFragmentOnGuidingRoadMapItemClickClosure : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.HOME_SHUTTER_LIVE.value, HomeBottomSheetFragmentOnGuidingRoadMapItemClickClosure1x1)
        track.batch(Events.HOME_SHUTTER_LIVE) {
            tags = listOf(BaseTag(Events.TYPE.value, Events.HOME_SHUTTER_LIVE_GUIDANCE.value))
        }
        track.xiti(XitiEvents.WIDGET.value) {
            chapter1 = XitiEvents.WIDGET.value
        }
    }
}
