package com.calberio.homearoundme.ui.widgets

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects the flows concurrently and, on every value, sends the latest non-null values
 * of the flows that have emitted so far, without waiting for all of them to emit.
 */
class HomeWidgetsViewModelInstantCombineClosure<T : Any>(
    private val flows: Array<out Flow<T?>>
) : suspend (ProducerScope<List<T>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<List<T>>) {
        // One slot per flow; the flag records whether that flow has emitted.
        val start: Array<Pair<Boolean, T?>> = Array(flows.size) { false to null }
        val mutex = Mutex()
        flows.forEachIndexed { index, flow ->
            scope.launch {
                flow.collect { value ->
                    mutex.withLock {
                        start[index] = true to value
                        // Sending inside the lock keeps lists in emission order, but a full
                        // channel stalls every flow. A null marks its flow as emitted yet
                        // contributes no element.
                        scope.send(start.filter { it.first }.mapNotNull { it.second })
                    }
                }
            }
        }
    }
}
