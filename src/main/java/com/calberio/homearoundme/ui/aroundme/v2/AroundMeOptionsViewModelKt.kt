/*
 * Turns a stream of store responses into a stream of plain values.
 */
@file:JvmName("AroundMeOptionsViewModelKt")

package com.calberio.homearoundme.ui.aroundme.v2

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T : Any> Flow<StoreResponse<T>>.keepOnlyData(): Flow<T> {
    return flow {
        this@keepOnlyData.collect {
            // Loading and error responses are dropped without being passed on.
            if (it is StoreResponse.Data) {
                emit(it.value)
            }
        }
    }
}
