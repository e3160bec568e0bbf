package com.calberio.core.util.coroutines

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A request and what to do with its [Result]: [success] with its data, [error] with the failure.
 * Each step runs on the dispatcher it is given, else in the context of the scope of the [task].
 */
class TaskBuilder<T> internal constructor() {
    private var request: (suspend () -> Result<T>)? = null
    private var successDispatcher: CoroutineDispatcher? = null
    private var onSuccess: (suspend (T) -> Unit)? = null
    private var errorDispatcher: CoroutineDispatcher? = null
    private var onError: (suspend (Result.Error) -> Unit)? = null

    fun request(block: suspend () -> Result<T>) {
        request = block
    }

    fun success(block: suspend (T) -> Unit) {
        onSuccess = block
    }

    fun success(dispatcher: CoroutineDispatcher, block: suspend (T) -> Unit) {
        successDispatcher = dispatcher
        onSuccess = block
    }

    fun error(block: suspend (Result.Error) -> Unit) {
        onError = block
    }

    fun error(dispatcher: CoroutineDispatcher, block: suspend (Result.Error) -> Unit) {
        errorDispatcher = dispatcher
        onError = block
    }

    internal suspend fun run() {
        val block = request ?: return
        val result = try {
            block()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Timber.w(e)
            Result.Error(e)
        }
        when (result) {
            is Result.Success -> onSuccess?.let { callback -> step(successDispatcher) { callback(result.data) } }
            is Result.Error -> onError?.let { callback -> step(errorDispatcher) { callback(result) } }
        }
    }

    private suspend fun step(dispatcher: CoroutineDispatcher?, block: suspend () -> Unit) {
        if (dispatcher == null) block() else withContext(dispatcher) { block() }
    }
}

/** Launches in this scope the request of [block], then its success or error step. */
fun <T> CoroutineScope.task(block: TaskBuilder<T>.() -> Unit): Job {
    val builder = TaskBuilder<T>().apply(block)
    return launch { builder.run() }
}
