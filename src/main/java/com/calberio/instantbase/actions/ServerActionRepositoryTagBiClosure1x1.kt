/*
 * Holds extra string tags until a TrackBuilder is passed in, then sets them as the tags of one bi
 * call.
 */
package com.calberio.instantbase.actions

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.tags.BaseTag

internal class ServerActionRepositoryTagBiClosure1x1(
    private val extraMetadata: List<BaseTag<String>>
) : (TrackBuilder) -> Unit {
    override fun invoke(trackBuilder: TrackBuilder) {
        trackBuilder.bi {
            tags = extraMetadata
        }
    }
}
