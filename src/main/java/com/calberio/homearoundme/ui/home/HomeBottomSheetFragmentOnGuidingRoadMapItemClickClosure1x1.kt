package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

/** The mixpanel tag of a tap on the ongoing guidance card: its type, guidance. */
internal object HomeBottomSheetFragmentOnGuidingRoadMapItemClickClosure1x1 : (MixpanelTrackBuilder) -> Unit {
    override fun invoke(builder: MixpanelTrackBuilder) {
        builder.extras = listOf(BaseTag(Events.TYPE.value, Events.HOME_SHUTTER_LIVE_GUIDANCE.value))
    }
}
