package com.calberio.repository.core.data.transport.networkplans

import com.calberio.core.utilities.result.Result
import kotlin.io.readBytes
import kotlinx.coroutines.flow.FlowCollector

/** Emits the bytes of the locally stored plan file, or null when it cannot be loaded locally. */
internal class DefaultNetworkPlanRepositoryMapByteArrayFetcherClosure2x1(
    private val repository: DefaultNetworkPlanRepository,
    private val key: MapFileQuery
) : suspend (FlowCollector<Result<ByteArray>?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<ByteArray>?>) {
        when (val localRes = repository.local.loadPlan(key.location, key.plan.url, key.plan.lastModifiedAt)) {
            is Result.Success -> collector.emit(Result.success(localRes.data.readBytes()))
            else -> collector.emit(null)
        }
    }
}
