package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/**
 * Binary-compatibility replacement for store4 4.0.5's own StoreDefaults (the only Store 4 served), compiled into the
 * app so that it comes first on the classpath: the library's calls `Duration.hours(Int)`, which Kotlin 2's standard
 * library no longer has. Same members and values: a memory cache of 100 entries kept 24 hours.
 */
object StoreDefaults {
    val cacheTTL: Duration = 24.hours
    val cacheSize: Long = 100
    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
