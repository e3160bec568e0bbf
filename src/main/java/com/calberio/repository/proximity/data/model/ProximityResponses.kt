/*
 * Gson reads the proximity endpoint's JSON into these classes, binding each property to the key
 * named by its SerializedName. ProximityResponses holds the list of nearby items and the list of
 * line shapes. Each ProximityResponse carries a distance plus one nullable field per kind of place
 * or zone. Every property of ProximityResponses, ProximityResponse and ShapesResponse has a
 * default, so each of these classes also has a no-argument constructor. A key that is absent from
 * the JSON then keeps its default: an empty list, a distance of 0, or null for each place kind.
 * ShapeResponse has no defaults, and the app-side Shape has the same three fields as
 * ShapeResponse, one level less nested.
 */
package com.calberio.repository.proximity.data.model

import com.calberio.webservice.core.data.ClusteredLineStopPointResponse
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.place.BikeParkResponse
import com.calberio.webservice.core.data.place.BikeRentalAgencyResponse
import com.calberio.webservice.core.data.place.BikeSharingStationResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.DisruptionPlaceResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkAndRideResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PointOfInterestResponse
import com.calberio.webservice.core.data.place.PointOfSaleResponse
import com.calberio.webservice.core.data.place.RideSharingAdResponse
import com.calberio.webservice.core.data.place.RideSharingParkResponse
import com.calberio.webservice.core.data.place.RideSharingStationResponse
import com.calberio.webservice.core.data.place.SecureBikeParkResponse
import com.calberio.webservice.core.data.place.TodZoneResponse
import com.google.gson.annotations.SerializedName

/** The answer of the proximity endpoint: the places and zones near a point, and the shapes of their lines. */
data class ProximityResponses(
    @SerializedName("proximities") val proximityResponses: List<ProximityResponse> = emptyList(),
    @SerializedName("shapes") val shapeResponses: List<ShapesResponse> = emptyList()
)

/** One place or zone near the point, at [distance] meters: exactly one of the other fields is set. */
data class ProximityResponse(
    @SerializedName("distance") val distance: Int = 0,
    @SerializedName("bikePark") val bikePark: BikeParkResponse? = null,
    @SerializedName("bikeRentalAgency") val bikeRentalAgency: BikeRentalAgencyResponse? = null,
    @SerializedName("bikeSharingStation") val bikeSharingStation: BikeSharingStationResponse? = null,
    @SerializedName("kickScooterStation") val kickScooterStation: KickScooterStationResponse? = null,
    @SerializedName("carSharingStation") val carSharingStation: CarSharingStationResponse? = null,
    @SerializedName("clusteredLineStopPoint") val clusteredLineStopPoint: ClusteredLineStopPointResponse? = null,
    @SerializedName("park") val park: ParkResponse? = null,
    @SerializedName("parkAndRide") val parkAndRide: ParkAndRideResponse? = null,
    @SerializedName("stopArea") val stopArea: StopAreaResponse? = null,
    @SerializedName("stopPoint") val stopPoint: StopPointResponse? = null,
    @SerializedName("pointOfSale") val pointOfSale: PointOfSaleResponse? = null,
    @SerializedName("secureBikePark") val secureBikePark: SecureBikeParkResponse? = null,
    @SerializedName("freeFloatingVehicle") val freeFloatingVehicle: FreeFloatingVehicleResponse? = null,
    @SerializedName("rideSharingStation") val rideSharingStation: RideSharingStationResponse? = null,
    @SerializedName("rideSharingPark") val rideSharingPark: RideSharingParkResponse? = null,
    @SerializedName("rideSharingAd") val rideSharingAd: RideSharingAdResponse? = null,
    @SerializedName("chargingStation") val chargingStation: ChargingStationResponse? = null,
    @SerializedName("pointOfInterest") val pointOfInterest: PointOfInterestResponse? = null,
    @SerializedName("todZone") val todZone: TodZoneResponse? = null,
    @SerializedName("disruptionPlace") val disruptionPlace: DisruptionPlaceResponse? = null
)

/**
 * Each entry of the shapes list wraps its line shape under the key shapeLine. When that key is
 * missing or null, shapeLine is null, so code that reads the list has to skip or otherwise handle
 * such entries rather than assume that every entry has a shape.
 */
data class ShapesResponse(
    @SerializedName("shapeLine") val shapeLine: ShapeResponse? = null
)

/** The encoded polyline [shape] of a line, drawn in [color]. */
data class ShapeResponse(
    @SerializedName("lineId") val lineId: String,
    @SerializedName("shape") val shape: String,
    @SerializedName("color") val color: String?
)
