/*
 * Wraps a value so that only the first reader gets it through getContentIfNotHandled, which sets a
 * handled flag, while peekContent reads it without using it up. The LiveData and Flow extensions
 * unwrap each emission and pass on only content not yet taken, so a value replayed to a new
 * observer is skipped.
 */
package com.calberio.sdk.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class Event<out T>(private val content: T) {
    var hasBeenHandled:Boolean = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled)null
        else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content

    /**
     * Marks this same instance as handled and returns it, so an event can be posted already
     * handled and the observers below will ignore it.
     */
    fun handledEvent(): Event<T> =
        apply {
            hasBeenHandled = true
        }
}

fun <T : Any> LiveData<Event<T>>.observeEvent(
    lifecycle: LifecycleOwner,
    onEventUnhandledContent: (T) -> Unit
) = observe(lifecycle) {
    it?.getContentIfNotHandled()?.let { value ->
        onEventUnhandledContent(value)
    }
}

/**
 * Unlike observeEvent, the callback runs on every emission and gets null when the content is null,
 * when the event was already handled, or when the emitted event is null.
 */
fun <T : Any> LiveData<Event<T?>>.observeNullableEvent(
    lifecycle: LifecycleOwner,
    onEventUnhandledContent: (T?) -> Unit
) = observe(lifecycle) {
    val value = it?.getContentIfNotHandled()
    onEventUnhandledContent(value)
}


fun <T : Any> Flow<Event<T>>.onEachEvent(
    scope: CoroutineScope,
    action: suspend (T) -> Unit
) {
    onEach {
        it.getContentIfNotHandled()?.let { value ->
            action(value)
        }
    }.launchIn(scope)
}

/** Runs [onEventUnhandledContent] with each [event]'s content not handled yet, while [owner] is active. */
@JvmName("observeEventOf")
fun <T : Any> observeEvent(event: LiveData<Event<T>>, owner: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) =
    event.observeEvent(owner, onEventUnhandledContent)
