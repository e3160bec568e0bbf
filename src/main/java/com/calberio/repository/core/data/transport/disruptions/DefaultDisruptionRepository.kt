/*
 * Fetches line disruptions remotely and records each successful result locally, so that read state
 * follows server updates. For getUnreadDisruptions, it then filters out the ones already read.
 */
package com.calberio.repository.core.data.transport.disruptions

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.transport.Disruption

class DefaultDisruptionRepository(
    private val remote: RemoteDisruptionDataSource,
    private val local: LocalDisruptionDataSource
) : DisruptionRepository {

    override suspend fun getLinesDisruptions(lineIds: List<String>): Result<List<Disruption>> {
        // No request is made for an empty list, and nothing is saved.
        if (lineIds.isEmpty()) return Result.Success(emptyList())
        val result = remote.getLinesDisruptions(lineIds)
        if (result is Result.Success) local.saveDisruptions(result.data)
        return result
    }

    override suspend fun getUnreadDisruptions(lineIds: List<String>): Result<List<Disruption>> {
        val result = getLinesDisruptions(lineIds)
        // A failed fetch is returned unchanged and leaves the local read state untouched.
        val disruptions = (result as? Result.Success)?.data ?: return result
        // Runs after saveDisruptions, so an updated disruption has already been reset to unread
        // here.
        val read = local.getReadIds(disruptions.map { it.id })
        return result.map { list -> list.filter { it.id !in read } }
    }

    override suspend fun markAsRead(disruptionIds: List<String>) {
        local.markAsRead(disruptionIds)
    }
}
