/*
 * Line repository that forwards both queries unchanged to LineRemoteDataSource, with no cache, so
 * each call makes a network request.
 */
package com.calberio.repository.core.data.line

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Direction
import com.calberio.model.core.data.transport.VehiclesDirection

class DefaultLineRepository(
    private val remote: LineRemoteDataSource
) : LineRepository {

    override suspend fun getLineDirections(lineId: String): Result<List<Direction>> = remote.getDirections(lineId)

    override suspend fun getLineVehicles(lineId: String): Result<List<VehiclesDirection>> =
        remote.getVehicleJourneys(lineId)
}
