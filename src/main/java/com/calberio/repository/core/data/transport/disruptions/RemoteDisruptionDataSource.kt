/*
 * Asks the v3 service for the disruptions of the given lines on the current network. It converts
 * the response to a line and keeps only that line's disruptions.
 */
package com.calberio.repository.core.data.transport.disruptions

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Disruption
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.toLine

/** The current disruptions of lines, from InstantCore. */
class RemoteDisruptionDataSource(
    private val coreServiceV3: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun getLinesDisruptions(lineIds: List<String>): Result<List<Disruption>> =
        networkCall {
            // The ids go as one comma-separated string, so ["A", "B"] becomes "A,B"; the network
            // id is read again on each call.
            coreServiceV3.getLinesDisruptions(appNetworkManager.id, lineIds.joinToString(separator = ","))
        }.map { it.toLine().disruptions }
}
