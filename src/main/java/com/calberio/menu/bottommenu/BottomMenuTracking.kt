package com.calberio.menu.bottommenu

import com.calberio.menu.menu.domain.guessXitiTags
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

/** Mixpanel properties of a click on the bottom-bar item [target]: its tags. */
internal fun onItemClickedMixpanel(target: MenuTarget): MixpanelTrackBuilder.() -> Unit = {
    extras = target.tags
}

internal fun onItemClickedXiti(target: MenuTarget): XitiTrackBuilder.() -> Unit = {
    guessXitiTags(target, this)
}
