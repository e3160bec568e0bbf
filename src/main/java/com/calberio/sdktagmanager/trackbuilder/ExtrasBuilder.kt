package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.BooleanTag
import com.calberio.sdktagmanager.tags.ISTag

/**
 * Collects extra properties of an event as tags: a Boolean value becomes a [BooleanTag], anything else a [BaseTag].
 */
class ExtrasBuilder {
    private val tags = mutableListOf<ISTag<*>>()

    fun extra(extra: Pair<String, Any>) {
        val (key, value) = extra
        tags += if (value is Boolean) BooleanTag(key, value) else BaseTag(key, value)
    }

    fun build(): List<ISTag<*>> = tags.toList()
}
