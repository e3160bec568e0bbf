package com.calberio.sdk.result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that the view models and repositories run on, injected so that tests can replace them.
 */
class CoroutinesDispatcherProvider(
    val mainDispatcher: CoroutineDispatcher,
    val computationDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher
) {
    constructor(IO: CoroutineDispatcher, Main: CoroutineDispatcher) : this(Main, Dispatchers.Default, IO)

    val main get() = mainDispatcher
    val computation get() = computationDispatcher
    val io get() = ioDispatcher
}
