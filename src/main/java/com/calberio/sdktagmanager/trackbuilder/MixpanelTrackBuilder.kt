/*
 * Turns key-value pairs into extra tags on a Mixpanel track builder.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.ISTag

/**
 * Overwrites the builder's extras and skips null pairs; the lambda overload below appends instead,
 * so [a] plus one extra b gives [a, b].
 */
fun MixpanelTrackBuilder.extras(vararg extras: Pair<String, Any>?): List<ISTag<*>> {
    this.extras = ExtrasBuilder().apply {
        extras.filterNotNull().forEach {
            extra(it)
        }
    }.build()
    return this.extras
}
fun MixpanelTrackBuilder.extras(builder: ExtrasBuilder.() -> Unit): List<ISTag<*>> {
    this.extras = this.extras + ExtrasBuilder().apply(builder).build()
    return this.extras
}
