/*
 * Holds an event and its tags until a TrackBuilder is passed in, then records them under that
 * event in a single batch call.
 */
package com.calberio.instantbase.actions

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.ISTag

internal class ServerActionRepositoryTagBatchClosure(
    private val event: Events,
    private val properties: List<ISTag<*>>
) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.batch(event) {
            tags = properties
        }
    }
}
