package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The value of a store without key: from its cache when there is one, else from its fetcher.
 */
suspend fun <V : Any> Store<Unit, V>.get(): V = get(Unit)

/**
 * The value of a store without key, fetched again (the cache is skipped and updated).
 */
suspend fun <V : Any> Store<Unit, V>.fresh(): V = fresh(Unit)

/**
 * The data of the responses only: loading states, errors and "no new data" are dropped.
 */
fun <T> Flow<StoreResponse<T>>.emitOnlyData(): Flow<T> =
    mapNotNull { (it as? StoreResponse.Data<T>)?.value }

/**
 * One value per response: its data, or [defaultValue] for a loading state, an error or "no new data".
 */
fun <T> Flow<StoreResponse<T>>.onlyEmitData(defaultValue: T): Flow<T> = flow {
    collect(KeepOnlyDataCollector(this, defaultValue))
}

/**
 * Skips the loading states: the flow waits, with no time limit, for the responses of the store.
 */
fun <T> Flow<StoreResponse<T>>.waitForRemoteForever(): Flow<StoreResponse<T>> = flow {
    collect(SkipMemoryCollector(this))
}

/**
 * The response with its data mapped by [block]; loading states and errors are kept as they are.
 */
fun <T, R> StoreResponse<T>.mapData(block: (T) -> R): StoreResponse<R> = when (this) {
    is StoreResponse.Data -> StoreResponse.Data(block(value), origin)
    is StoreResponse.Loading -> this
    is StoreResponse.NoNewData -> this
    is StoreResponse.Error.Exception -> this
    is StoreResponse.Error.Message -> this
}

/**
 * Maps the data of each response with [block]; loading states and errors are passed on.
 */
fun <T, R> Flow<StoreResponse<T>>.mapData(block: (T) -> R): Flow<StoreResponse<R>> = flow {
    collect(MapDataCollector(this, block))
}

/**
 * Runs [action] on the data of each data response.
 */
fun <T> Flow<StoreResponse<T>>.onEachData(action: suspend (T) -> Unit): Flow<StoreResponse<T>> = onEach {
    if (it is StoreResponse.Data) action(it.value)
}

/**
 * Runs [action] on each loading state.
 */
fun <T> Flow<StoreResponse<T>>.onLoading(action: suspend (StoreResponse.Loading) -> Unit): Flow<StoreResponse<T>> = onEach {
    if (it is StoreResponse.Loading) action(it)
}

/**
 * Runs [action] on each error response.
 */
fun <T> Flow<StoreResponse<T>>.onError(action: suspend (StoreResponse.Error) -> Unit): Flow<StoreResponse<T>> = onEach {
    if (it is StoreResponse.Error) action(it)
}
