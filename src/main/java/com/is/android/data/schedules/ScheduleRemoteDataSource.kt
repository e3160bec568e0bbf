/*
 * Fetches the network's lines, a line's next departures at a stop, the airports and an airport's
 * flights. Each call runs through networkCall and reads appNetworkManager.id when it is made, so a
 * change of network applies from the next call on.
 */
package com.`is`.android.data.schedules

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.LinesResponse
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.schedules.model.AirportResponse
import com.`is`.android.data.schedules.model.FlightSchedulesResponse
import com.`is`.android.data.schedules.model.NextDeparturesResponse

/** The schedules' calls to InstantCore v3 for the current network. */
class ScheduleRemoteDataSource(
    private val service: InstantCoreService,
    private val appNetworkManager: AppNetworkManager
) {
    suspend fun getLines(): Result<LinesResponse> = networkCall { service.getLines(appNetworkManager.id) }

    /**
     * The date goes out exactly as given; ScheduleRepository passes an ISO local date-time cut to
     * whole seconds.
     */
    suspend fun getNextDepartures(lineId: String, stopPointId: String, date: String): Result<NextDeparturesResponse> =
        networkCall { service.getNextDepartures(appNetworkManager.id, lineId, stopPointId, date) }

    suspend fun getAirports(): Result<List<AirportResponse>> = networkCall { service.getAirports(appNetworkManager.id) }

    /**
     * A null airport id is passed on unchanged.
     */
    suspend fun getFlightSchedules(airportId: String?): Result<FlightSchedulesResponse> =
        networkCall { service.getFlightSchedules(appNetworkManager.id, airportId) }
}
