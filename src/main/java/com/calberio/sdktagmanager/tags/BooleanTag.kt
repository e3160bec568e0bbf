package com.calberio.sdktagmanager.tags

/**
 * A yes/no flag attached to an event (e.g. whether a link opens outside the app).
 */
data class BooleanTag(override val key: String, override val value: Boolean) : ISTag<Boolean>
