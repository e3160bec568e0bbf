/*
 * Holds internal list and string helpers.
 */
package com.calberio.ktulu.shared.utils

import com.calberio.ktulu.shared.annotation.InternalApi
import io.github.aakira.napier.Napier

/**
 * Drops null results and logs, then skips, any element whose call throws, so the output can be
 * shorter than the input.
 */
@InternalApi
public inline fun <S, T> Iterable<S>.mapCatching(call: (S) -> T?): List<T> {
    return mutableListOf<T>().also { newList ->
        this.forEach {
            try {
                call(it)?.let(newList::add)
            } catch (exception: Exception) {
                Napier.w("Failed to parse data", exception, "Parsing")
            }
        }
    }
}

/**
 * Strips each plus sign and the digits after it: "10:00+0200" becomes "10:00".
 */
@InternalApi
public fun String.trimDate(): String =
    replace(Regex("\\+[0-9]*"), "")
