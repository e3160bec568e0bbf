package com.calberio.core.utilities.option

/** A value that may be absent: [Some] holds it, [None] stands for its absence. */
sealed class Option<out T> {
    data class Some<out T>(val data: T) : Option<T>()
    object None : Option<Nothing>()
}
