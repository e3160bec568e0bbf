package com.`is`.android.sharedextensions

/**
 * Readable form of a collection, e.g. for logs: `[a, b, c]`.
 */
fun Collection<*>.joinAsString(): String = joinToString(separator = ", ", prefix = "[", postfix = "]")

/**
 * Readable form of an array, e.g. for logs: `[a, b, c]`.
 */
fun Array<*>.joinAsString(): String = joinToString(separator = ", ", prefix = "[", postfix = "]")

/**
 * Copy of the list where each element matching [predicate] is replaced by [newValue].
 */
fun <T> List<T>.replace(newValue: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newValue else it }
