package com.calberio.sdk.result

import androidx.lifecycle.Observer

/**
 * Observer of [Event]s that passes on each event content only once, when it has not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
