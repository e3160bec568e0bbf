package com.calberio.ktulu.shared.annotation

/**
 * Marks the helpers that are internal to the Ktulu layer: they may change without notice.
 */
@RequiresOptIn(
    message = "This API is internal to Ktulu and may change without notice.",
    level = RequiresOptIn.Level.WARNING
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalApi
