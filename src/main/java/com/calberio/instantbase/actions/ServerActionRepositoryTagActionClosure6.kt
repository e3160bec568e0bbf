/*
 * Tracking callback that sends a xiti event named by the book prefix joined to the action's brand
 * id, using the fixed ServerActionRepositoryTagActionClosure6x1 block.
 */
package com.calberio.instantbase.actions

import com.calberio.model.core.data.action.Action
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiEvents

internal class ServerActionRepositoryTagActionClosure6(private val action: Action) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        // The cast throws ClassCastException for any action that is not a WebExternalDisplay, so
        // callers must pass only that subtype.
        trackBuilder.xiti(
            "${XitiEvents.BOOK_PREFIX.value}${(action as Action.Core.WebExternalDisplay).brandId}",
            ServerActionRepositoryTagActionClosure6x1
        )
    }
}
