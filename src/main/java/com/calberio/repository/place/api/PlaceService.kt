/*
 * Declares Retrofit suspend endpoints that fetch a single place of a transport network by id. The
 * place kinds are stop points and stop areas, clustered line stop points and many parking,
 * sharing, charging, sale and interest locations, plus line schedules at a stop. Every path starts
 * with networks/{networkId}, and the @Path values are URL-encoded into it. Each call returns a
 * Response wrapper, so callers check the HTTP status and body themselves. The user's position is
 * sent either as one preformatted string or as separate lat and lon doubles, depending on the
 * endpoint.
 */
package com.calberio.repository.place.api

import com.calberio.webservice.core.data.ClusteredLineStopPointResponse
import com.calberio.webservice.core.data.StopAreasResponse
import com.calberio.webservice.core.data.StopPointsResponse
import com.calberio.webservice.core.data.place.BikeParksResponse
import com.calberio.webservice.core.data.place.BikeRentalAgenciesResponse
import com.calberio.webservice.core.data.place.BikeSharingStationsResponse
import com.calberio.webservice.core.data.place.CarSharingStationsResponse
import com.calberio.webservice.core.data.place.ChargingStationsResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationsResponse
import com.calberio.webservice.core.data.place.ParkAndRidesResponse
import com.calberio.webservice.core.data.place.ParksResponse
import com.calberio.webservice.core.data.place.PointOfInterestResponse
import com.calberio.webservice.core.data.place.PointOfSalesResponse
import com.calberio.webservice.core.data.place.RideSharingParksResponse
import com.calberio.webservice.core.data.place.RideSharingStationsResponse
import com.calberio.webservice.core.data.place.SecureBikeParksResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaceService {

    @GET("networks/{networkId}/stopPoints/{id}")
    suspend fun getStopPointAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userLatLon") latLng: String?
    ): Response<StopPointsResponse>

    /**
     * The fixed context=PROXIMITY_SCHEDULES query sits in the relative URL itself, and Retrofit
     * appends userLatLon after it with "&" when latLng is non-null.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules?context=PROXIMITY_SCHEDULES")
    suspend fun getStopPointSchedule(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String,
        @Query("userLatLon") latLng: String?
    ): Response<WsSchedulesResponse>

    /**
     * fields defaults to "lines", so a call that leaves it out, such as (1, "X", null), requests
     * networks/1/stopAreas/X?fields=lines.
     */
    @GET("networks/{networkId}/stopAreas/{id}")
    suspend fun getStopAreaAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userLatLon") latLng: String?,
        @Query("fields") fields: String = "lines"
    ): Response<StopAreasResponse>

    /**
     * Unlike the stop point schedule, this takes the position as separate lat and lon doubles.
     * Either one is dropped from the query when null.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules?context=PROXIMITY_SCHEDULES")
    suspend fun getStopAreaSchedule(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopAreaId") stopAreaId: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?
    ): Response<WsSchedulesResponse>

    /**
     * The position goes out as lat and lon. Passing both as null sends no position at all.
     */
    @GET("networks/{networkId}/clusteredLineStopPoints/{id}")
    suspend fun getClusteredLineStopPointAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<ClusteredLineStopPointResponse>

    /**
     * Parks use the camel-cased userLatLon key, the same as the stop endpoints.
     */
    @GET("networks/{networkId}/parks/{id}")
    suspend fun getParkingAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userLatLon") latLng: String?,
    ): Response<ParksResponse>

    /**
     * The key is spelled exactly userlatlon, in lower case, unlike the userLatLon key of the stop
     * and park endpoints. Callers cannot rename it per call.
     */
    @GET("networks/{networkId}/chargingStations/{id}")
    suspend fun getChargingStationAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<ChargingStationsResponse>

    /**
     * Car sharing stations take numeric lat and lon.
     */
    @GET("networks/{networkId}/carSharingStations/{id}")
    suspend fun getCarSharingStationAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<CarSharingStationsResponse>

    /**
     * Bike rental agencies take numeric lat and lon.
     */
    @GET("networks/{networkId}/bikeRentalAgencies/{id}")
    suspend fun getBikeRentalAgencyAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<BikeRentalAgenciesResponse>

    /**
     * Bike parks use the lower-case userlatlon string key.
     */
    @GET("networks/{networkId}/bikeParks/{id}")
    suspend fun getBikeParkAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<BikeParksResponse>

    /**
     * Park-and-rides use the lower-case userlatlon string key.
     */
    @GET("networks/{networkId}/parkAndRides/{id}")
    suspend fun getParkAndRideAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<ParkAndRidesResponse>

    /**
     * Secure bike parks use the lower-case userlatlon string key.
     */
    @GET("networks/{networkId}/secureBikeParks/{id}")
    suspend fun getSecureBikeParkAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<SecureBikeParksResponse>

    /**
     * Points of sale use the lower-case userlatlon string key.
     */
    @GET("networks/{networkId}/pointOfSales/{id}")
    suspend fun getPointOfSaleAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<PointOfSalesResponse>

    /**
     * Bike sharing stations take numeric lat and lon.
     */
    @GET("networks/{networkId}/bikeSharingStations/{id}")
    suspend fun getBikeSharingStationAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?
    ): Response<BikeSharingStationsResponse>

    /**
     * Ride sharing stations take numeric lat and lon.
     */
    @GET("networks/{networkId}/rideSharingStations/{id}")
    suspend fun getRideSharingStationAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<RideSharingStationsResponse>

    /**
     * Kick scooter stations take numeric lat and lon.
     */
    @GET("networks/{networkId}/kickScooterStations/{id}")
    suspend fun getKickScooterStationAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<KickScooterStationsResponse>

    /**
     * Free-floating vehicles are looked up by id like fixed stations, with the position as numeric
     * lat and lon.
     */
    @GET("networks/{networkId}/freeFloatingVehicles/{id}")
    suspend fun getFreeFloatingAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<FreeFloatingVehicleResponse>

    /**
     * Ride sharing parks use the string key userlatlon, whereas ride sharing stations take lat and
     * lon.
     */
    @GET("networks/{networkId}/rideSharingParks/{id}")
    suspend fun getRideSharingParkAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("userlatlon") latLng: String?,
    ): Response<RideSharingParksResponse>

    /**
     * Points of interest take numeric lat and lon, and a null for either drops that parameter.
     */
    @GET("networks/{networkId}/pointOfInterests/{id}")
    suspend fun getPointOfInterestAsync(
        @Path("networkId") networkId: Int,
        @Path("id") id: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<PointOfInterestResponse>
}
