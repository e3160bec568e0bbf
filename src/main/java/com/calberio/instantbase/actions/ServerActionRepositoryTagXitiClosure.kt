/*
 * Tracking callback that sends a xiti event and fills in its chapters. Chapter 1 comes from the
 * view context, and chapters 2 and 3 come from matching entries in the tag list.
 */
package com.calberio.instantbase.actions

import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.ISTag

internal class ServerActionRepositoryTagXitiClosure(
    private val event: XitiEvents,
    private val context: MixPanelViewContext?,
    private val properties: List<ISTag<*>>
) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.xiti(event.value) {
            // Every context value maps to a fixed string, and AROUND and AROUND_DETAIL share the
            // same chapter. A null context leaves chapter1 null.
            val chapter1 = context?.let {
                when (it) {
                    MixPanelViewContext.AROUND -> XitiChapters.HOME_AROUND_ME.value
                    MixPanelViewContext.BOOK_DETAIL -> XitiEvents.BOOKING.value
                    MixPanelViewContext.ROAD_MAP -> XitiChapters.ROUTE.value
                    MixPanelViewContext.AROUND_DETAIL -> XitiChapters.HOME_AROUND_ME.value
                    MixPanelViewContext.FORM_DETAIL -> Events.CONTEXT_FORM_DETAIL.value
                    MixPanelViewContext.SERVICES -> Events.SERVICES.value
                    MixPanelViewContext.BUY -> Events.BUY.value
                }
            }
            // Chapter 1 is not set at all when there is no context, while chapters 2 and 3 are
            // always set, possibly to null.
            chapter1?.let { chapter1Value -> setChapter1(chapter1Value) }
            // find takes the first tag with a matching key, so any later duplicates are ignored; a
            // missing tag or a null value passes null.
            setChapter2(properties.find { it.key == XitiChapters.CHAPTER_2.value }?.value?.toString())
            setChapter3(properties.find { it.key == XitiChapters.CHAPTER_3.value }?.value?.toString())
        }
    }
}
