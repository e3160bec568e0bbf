package com.calberio.sdktagmanager.tags

/**
 * A key/value pair attached to a tracked event or sent as a user property.
 */
interface ISTag<T> {
    val key: String
    val value: T
}
