package com.calberio.webservice.core.data

import com.calberio.log.Timber

/**
 * Maps each non-null item with [transform]; an item whose mapping throws is logged as a parser error and skipped.
 */
internal inline fun <reified T : Any, R : Any> List<T?>.mapNotNullParser(transform: (T) -> R?): List<R> =
    mapNotNull { item ->
        item?.let {
            try {
                transform(it)
            } catch (e: Exception) {
                Timber.parser(T::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    }
