package com.`is`.android.data.remote

import com.calberio.webservice.core.data.LinesResponse
import com.`is`.android.domain.LinesResponse as RealTimeLinesResponse
import com.`is`.android.data.schedules.model.AirportResponse
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.LinesDisruptionsResponse
import com.`is`.android.data.schedules.model.FlightSchedulesResponse
import com.`is`.android.data.schedules.model.NextDeparturesResponse
import com.`is`.android.domain.DestinationsResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** InstantCore v3, legacy calls of the app layer. Its calls come in with the parts of the app that make them. */
interface InstantCoreService {

    /** The lines of the network. */
    @GET("networks/{networkId}/lines")
    suspend fun getLines(@Path("networkId") networkId: Int): Response<LinesResponse>

    /** The next departures of the line at the stop point after [date] (local ISO date-time), by direction. */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/nextDepartures")
    suspend fun getNextDepartures(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String,
        @Query("date") date: String
    ): Response<NextDeparturesResponse>

    /** The airports of the network. */
    @GET("networks/{networkId}/airports")
    suspend fun getAirports(@Path("networkId") networkId: Int): Response<List<AirportResponse>>

    /** The departures and arrivals of the airport [airportId] (the network's airport when null). */
    @GET("networks/{networkId}/flightSchedules")
    suspend fun getFlightSchedules(
        @Path("networkId") networkId: Int,
        @Query("airportId") airportId: String?
    ): Response<FlightSchedulesResponse>

    /** The disruptions board: each line's disruptions in force and to come. */
    @GET("networks/{networkId}/disruptions/board")
    suspend fun getDisruptionsBoard(@Path("networkId") networkId: Int): Response<LinesDisruptionsResponse>

    /** The disruptions in force and to come of the lines [lineIds] (separated by |). */
    @GET("networks/{networkId}/disruptions/lines")
    suspend fun getLinesDisruptionsBoard(
        @Path("networkId") networkId: Int,
        @Query("lineIds") lineIds: String
    ): Response<LineTimeSortedLinesDisruptionsResponse>

    /** The same, as a legacy callback call. */
    @GET("networks/{networkId}/disruptions/lines")
    fun getLinesDisruptions(@Path("networkId") networkId: Int, @Query("lineIds") lineIds: String): Call<LineTimeSortedLinesDisruptionsResponse>

    /** The destinations (terminus stop points) of the line (legacy callback call). */
    @GET("networks/{networkId}/lines/{lineId}/destinations")
    fun getDestinations(@Path("networkId") networkId: Int, @Path("lineId") lineId: String): Call<DestinationsResponse>

    /** The vehicles running now on the line, with their positions (legacy callback call). */
    @GET("networks/{networkId}/lines/{lineId}/realTimeVehicleJourneys")
    fun getRealTimeVehiculeJourneys(@Path("networkId") networkId: Int, @Path("lineId") lineId: String): Call<RealTimeLinesResponse>
}
