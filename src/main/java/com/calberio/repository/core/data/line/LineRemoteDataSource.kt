/*
 * Fetches a line's directions and vehicle journeys from InstantCore v3 for the current network id.
 * It maps the responses to the app's transport models inside the Result that networkCall returns.
 */
package com.calberio.repository.core.data.line

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Direction
import com.calberio.model.core.data.transport.VehiclesDirection
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.DirectionResponse
import com.calberio.webservice.core.data.toDirection
import com.calberio.webservice.core.data.toVehiclesJourney

/** A line's directions (stop points and shapes) and its vehicles in real time, from InstantCore. */
class LineRemoteDataSource(
    private val coreServiceV3: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun getDirections(lineId: String): Result<List<Direction>> =
        networkCall { coreServiceV3.getLineDirections(appNetworkManager.id, lineId) }.map { directions ->
            directions.mapNotNull {
                // Each direction is converted on its own, so one malformed direction is logged and
                // skipped while the others are still returned.
                try {
                    it.toDirection()
                } catch (e: Exception) {
                    // Logs the response class name, falling back to "Unknown", together with the
                    // failing item and the exception.
                    Timber.parser(DirectionResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
        }

    suspend fun getVehicleJourneys(lineId: String): Result<List<VehiclesDirection>> =
        networkCall { coreServiceV3.getLineVehicleJourneys(appNetworkManager.id, lineId) }.map {
            // Always two entries, outward first and return second. A failure in either conversion
            // is not caught here.
            listOf(
                it.outward.toVehiclesJourney(VehiclesDirection.DirectionType.OUTWARD),
                it.back.toVehiclesJourney(VehiclesDirection.DirectionType.RETURN)
            )
        }
}
