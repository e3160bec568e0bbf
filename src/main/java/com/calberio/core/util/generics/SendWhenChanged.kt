package com.calberio.core.util.generics

/** Gives this value to [send] when it differs from [previous] (e.g. a state computed again on each camera move). */
fun <T> T.sendWhenChanged(previous: T, send: (T) -> Unit) {
    if (this != previous) send(this)
}
