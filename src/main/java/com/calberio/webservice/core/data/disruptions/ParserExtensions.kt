package com.calberio.webservice.core.data.disruptions

import com.calberio.webservice.core.data.mapNotNullParser as mapNotNullParserOfCore

/**
 * Maps each non-null item with [transform]; an item whose mapping throws is logged as a parser error and skipped.
 */
internal inline fun <reified T : Any, R : Any> List<T?>.mapNotNullParser(transform: (T) -> R?): List<R> =
    mapNotNullParserOfCore(transform)
