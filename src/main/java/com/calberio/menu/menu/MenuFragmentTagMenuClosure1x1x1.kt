/*
 * Fills a Mixpanel track builder's extras with a menu target's tags, one closure per tagged item.
 */
package com.calberio.menu.menu

import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

internal class MenuFragmentTagMenuClosure1x1x1(private val item: MenuTarget) : Function1<MixpanelTrackBuilder, Unit> {
    override fun invoke(builder: MixpanelTrackBuilder) {
        builder.extras = item.tags
    }
}
