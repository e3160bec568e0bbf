/*
 * Turns key-value pairs into tags on a Batch track builder.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.ISTag

/**
 * Replaces the existing tags and skips null pairs; the lambda overload below appends instead, so
 * [a] plus one extra b gives [a, b].
 */
fun BatchTrackBuilder.extras(vararg extras: Pair<String, Any>?): List<ISTag<*>> {
    this.tags = ExtrasBuilder().apply {
        extras.filterNotNull().forEach {
            extra(it)
        }
    }.build()
    return tags
}
fun BatchTrackBuilder.extras(builder: ExtrasBuilder.() -> Unit): List<ISTag<*>> {
    this.tags = tags + ExtrasBuilder().apply(builder).build()
    return tags
}
