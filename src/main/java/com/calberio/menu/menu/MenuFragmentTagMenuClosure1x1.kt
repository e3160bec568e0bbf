/*
 * Records a menu target selection. It sends a Mixpanel event named by tag, then an optional Xiti
 * event whose fields guessXitiTags fills from the target, then a batch event with the same tag.
 */
package com.calberio.menu.menu

import com.calberio.menu.menu.domain.guessXitiTags
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.TrackBuilder

internal class MenuFragmentTagMenuClosure1x1(
    private val tag: String,
    private val xitiTag: String?,
    private val item: MenuTarget
) : Function1<TrackBuilder, Unit> {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.apply {
            mixpanel(tag, MenuFragmentTagMenuClosure1x1x1(item))
            // When xitiTag is null, only the Mixpanel and batch calls run.
            if (xitiTag != null) xiti(xitiTag) { guessXitiTags(item, this) }
            batch(tag)
        }
    }
}
