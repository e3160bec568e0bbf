package com.calberio.sdktagmanager.tags

/**
 * The common tag: [name] is the key under which [value] is sent to the trackers.
 */
data class BaseTag<T>(val name: String, override val value: T) : ISTag<T> {
    override val key: String
        get() = name
}
